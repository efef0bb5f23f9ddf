/*
 * Holds the external-storage read and write permission names as an array ready to be requested,
 * and checks through the application context whether both are granted.
 */
package com.ralvatia.arabarts.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ralvatia.arabarts.CustomApplication;

public class PermissionsUtils {

    /**
     * READ_EXTERNAL_STORAGE & WRITE_EXTERNAL_STORAGE
     */
    public static String[] permissionsImage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * checkSelfPermission on a Context needs API 23. The result is true only when both write and
     * read are granted; one denial gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isReadWritePermissionsGranted() {
        int permissionWrite = CustomApplication.getAppContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = CustomApplication.getAppContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionWrite == PackageManager.PERMISSION_GRANTED &&
                permissionRead == PackageManager.PERMISSION_GRANTED;
    }

}
