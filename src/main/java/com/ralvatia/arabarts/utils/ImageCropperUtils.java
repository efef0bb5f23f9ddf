/*
 * Static helpers for images and times. They resolve content URIs to file-system paths by reading
 * the MediaStore DATA column (with separate variants per API level), save a Bitmap to the gallery,
 * convert bytes to megabytes and format timestamps. No method depends on another or on shared
 * state.
 */
package com.ralvatia.arabarts.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropperUtils {

    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        Log.e("uri", uri.getPath());
        // A document id has a form like "image:42". The part after the colon is looked up as the
        // _ID in the external images table. Ids that do not split into exactly two parts leave the
        // result as "". URIs that are not document URIs return their raw path.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Will return "image:x*"
            String wholeID = DocumentsContract.getDocumentId(uri);
            Log.e("wholeID", wholeID);
            // Split at colon, use second item in the array
            String[] splits = wholeID.split(":");
            if (splits.length == 2) {
                String id = splits[1];

                String[] column = {MediaStore.Images.Media.DATA};
                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(column[0]);
                // If no row matches the id, filePath stays "".
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            filePath = uri.getPath();
        }

        return filePath;
    }


    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread. A null cursor makes the method
        // return null.
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }


    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the DATA column from the first row of the query result.
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }


    /**
     * This method resolve the upload path form a device
     */
    public static String getFilePath(Uri uri, Context context) {
        String result = "";
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // Returns "" when the query yields no rows.
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(projection[0]);
            result = cursor.getString(column_index);
        }
        cursor.close();

        return result;
    }

    public static double convertFromBytestoMB(long length) {
        // The cast to double comes before the division, so fractions are kept: 1,572,864 bytes
        // gives 1.5 and 1,048,576 gives 1.0.
        return (double) length / 1024 / 1024;
    }


    public static Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // Inserts the bitmap into MediaStore under the title "title" and returns the new entry's
        // content URI string. insertImage returns null when the insert fails, and Uri.parse then
        // throws NullPointerException.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                inImage, "title", null);
        return Uri.parse(path);
    }


    public static String convertTimeStampToTime(Long timeStamp) {
        // Uses the default time zone and locale, so a timestamp at 15:05 local time gives "3:05
        // PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");
        return simpleDateFormat.format(new java.util.Date(timeStamp));
    }


    public static Date getDateFromTimeStamp(Long timeStamp) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Formatting to "dd-MM-yyyy" and parsing back drops the time of day, so any time on a day
        // becomes 00:00 local time on that day.
        String simpleDate = simpleDateFormat.format(new java.util.Date(timeStamp));
        return simpleDateFormat.parse(simpleDate);
    }


}
