// Stand-in for the image cropper library's view: shows an image loaded from a Uri with the crop
// frame (the largest centred rectangle of the chosen aspect ratio) and crops the image to it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends View {

    private static final String TAG = "CropImageView";

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private Bitmap bitmap;
    private boolean showProgressBar = true;
    private boolean cropping;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        invalidate();
    }

    /**
     * Reads the image through the ContentResolver (content:, file: and android.resource: Uris).
     * It is decoded at once, so the image is ready for cropping when this returns; an unreadable
     * Uri is logged and leaves the view empty.
     */
    public void setImageUriAsync(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "setImageUriAsync: cannot read " + uri, e);
        }
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * Whether the view draws its own progress indicator while a crop is pending.
     */
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        invalidate();
    }

    /**
     * Crops the image to the crop frame and hands the result to the listener on the main thread,
     * after this call has returned.
     */
    public void getCroppedImageAsync() {
        final Rect frame = cropFrame();
        final Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        final float[] points = {frame.left, frame.top, frame.right, frame.top,
                frame.right, frame.bottom, frame.left, frame.bottom};
        cropping = true;
        invalidate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cropping = false;
                invalidate();
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(CropImageView.this, new CropResult(cropped, points));
                }
            }
        });
    }

    /**
     * The largest rectangle of the aspect ratio that fits the image, centred, in image pixels.
     */
    private Rect cropFrame() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int frameWidth = width;
        int frameHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * The image scaled to fit the view and centred, with the crop frame outlined over it; while a
     * crop is pending, a progress arc when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float left = (getWidth() - bitmap.getWidth() * scale) / 2;
            float top = (getHeight() - bitmap.getHeight() * scale) / 2;
            canvas.drawBitmap(bitmap, null,
                    new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale), null);
            Rect frame = cropFrame();
            canvas.drawRect(left + frame.left * scale, top + frame.top * scale,
                    left + frame.right * scale, top + frame.bottom * scale, paint);
        }
        if (cropping && showProgressBar) {
            float radius = Math.min(getWidth(), getHeight()) / 10f;
            canvas.drawArc(new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius,
                    getWidth() / 2f + radius, getHeight() / 2f + radius), 0, 270, false, paint);
        }
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * The cropped image and the crop frame's corners in the original image's pixels, as x,y
     * pairs: top-left, top-right, bottom-right, bottom-left.
     */
    public static class CropResult {
        private final Bitmap bitmap;
        private final float[] cropPoints;

        CropResult(Bitmap bitmap, float[] cropPoints) {
            this.bitmap = bitmap;
            this.cropPoints = cropPoints;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public float[] getCropPoints() {
            return cropPoints;
        }

        /** The library's crop failure; a crop here does not fail, so it is null. */
        public Exception getError() {
            return null;
        }
    }
}
