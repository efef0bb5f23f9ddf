package com.ralvatia.arabarts.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the images picked for upload: sampled decoding, saving a bitmap to the media store,
 * resolving file paths and compressing. Media store and path lookups are those of
 * ImageCropperUtils.
 */
public class ImageUploaderUtils {

    /**
     * Quality of the JPEG made by encodeAndCompressImage, whose size is checked against the upload
     * limit.
     */
    private static final int COMPRESS_QUALITY = 80;

    /**
     * Decodes the image behind the uri, sampled down by a power of two while both sides stay at
     * least requiredSize pixels.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int requiredSize) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);

        options.inSampleSize = calculateInSampleSize(options, requiredSize, requiredSize);
        options.inJustDecodeBounds = false;
        return decodeStream(context, uri, options);
    }

    /**
     * Saves the bitmap to the media store and returns its content uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        return ImageCropperUtils.getImageUri(context, bitmap);
    }

    /**
     * File path of a media store uri, such as one returned by getImageUri.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        return ImageCropperUtils.getFilePath(uri, context);
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] encodeAndCompressImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * File path of a document, media store or file uri.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri))
            return ImageCropperUtils.getRealPathFromURI_API19(context, uri);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return ImageCropperUtils.getFilePath(uri, context);
        return uri.getPath();
    }

    /**
     * Decodes the image file, sampled down by a power of two while both sides stay at least the
     * requested width and height.
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * For example a 2000x1600 image asked at 500x500 gives 2 (1000x800); 4 would make 500x400.
     * A requested size below 1 counts as 1, so a view not measured yet still ends the halving.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= Math.max(reqWidth, 1)
                && options.outHeight / (inSampleSize * 2) >= Math.max(reqHeight, 1)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
