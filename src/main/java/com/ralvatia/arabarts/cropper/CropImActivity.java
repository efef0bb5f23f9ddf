/*
 * Shows the image whose URI string arrives in the launching intent in a crop view locked to a
 * square, and hands the crop back to the caller as a result intent. Pressing done starts an
 * asynchronous crop. Its completion listener stores the bitmap, its pixel size and the first crop
 * point in fields, then asks for write-storage permission. getBack then reads those fields, saves
 * the bitmap through ImageCropperUtils and finishes with RESULT_OK. Cancel or a failed crop leaves
 * through onBackPressed without a result being set here.
 */
package com.ralvatia.arabarts.cropper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.utils.ImageCropperUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImActivity extends AppCompatActivity {

    /**
     * Intent keys shared with the caller: the input URI goes in as a string, and the results come
     * out as a URI string plus four floats.
     */
    public final static String RECEIVED_IMAGE_URI = "imageUri";
    public final static String RESULT_CROPPING_TOP = "result_image_top";
    public final static String RESULT_CROPPING_LEFT = "result_image_left";
    public final static String RESULT_CROPPING_WIDTH = "result_image_width";
    public final static String RESULT_CROPPING_Height = "result_image_height";
    public final static String RESULT_IMAGE_FROM_CROPPING = "result_image";
    private final String TAG = "CropImActivity";
    /**
     * Request code that onRequestPermissionsResult matches to tell this request apart from others.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY = 1;
    private Bitmap cropped;
    private CropImageView cropImageView;
    private Button doneCropping;
    private Button cancel;
    private ProgressBar progressBar;
    private Uri uri;

    /**
     * Filled only by the crop-complete listener; getBack must not run before it.
     */
    private float cropHeight;
    private float cropWidth;
    private float cropLeft;
    private float cropTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.cropImageView);
        doneCropping = findViewById(R.id.finshed_cropping);
        cancel = findViewById(R.id.cancel_cropping);

        progressBar = findViewById(R.id.crop_activity_progress_bar);

        // The caller must supply extras; with none, getExtras() returns null and onCreate throws.
        uri = Uri.parse(getIntent().getExtras().getString(RECEIVED_IMAGE_URI));
        cropImageView.setAspectRatio(1, 1);

        cropImageView.setImageUriAsync(uri);

        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult cropResult) {
                // A failed crop carries an error and no bitmap; it leaves as the cancel button does.
                if (cropResult.getError() != null) {
                    onBackPressed();
                    return;
                }
                cropped = cropResult.getBitmap();
                // Width and height are the cropped bitmap's pixel size, while left and top come
                // from the crop points, so the two pairs are measured separately.
                cropWidth = (float)  cropResult.getBitmap().getWidth();
                cropHeight = (float) cropResult.getBitmap().getHeight();
                Log.d(TAG, "onCropImageComplete:cropHeight " + cropHeight);
                Log.d(TAG, "onCropImageComplete:cropWidth " + cropWidth);
                // getCropPoints holds x,y pairs, so index 0 is the first point's x and index 1 its
                // y.
                cropLeft = cropResult.getCropPoints()[0];
                cropTop = cropResult.getCropPoints()[1];
                // With the permission already held getBack runs at once; otherwise it waits for
                // the user's answer in onRequestPermissionsResult.
                requestPermission();
            }

        });

        doneCropping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Disabling done stops a second crop request while one is running; the activity's
                // own progress bar replaces the view's.
                doneCropping.setEnabled(false);
                cropImageView.setShowProgressBar(false);
                progressBar.setVisibility(View.VISIBLE);
                cropImageView.getCroppedImageAsync();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Scales by the display density and truncates, e.g. 16 dp at density 1.5 gives 24.0, which
     * becomes 24.
     */
    public static int convertDpToPixels(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    void getBack() {
        Intent intent = new Intent();
        // cropped is non-null here only because getBack is reached solely after a successful crop.
        intent.putExtra(RESULT_IMAGE_FROM_CROPPING, ImageCropperUtils.getImageUri(getBaseContext(), cropped).toString());
        intent.putExtra(RESULT_CROPPING_LEFT, cropLeft);
        intent.putExtra(RESULT_CROPPING_TOP, cropTop);
        intent.putExtra(RESULT_CROPPING_Height, cropHeight);
        intent.putExtra(RESULT_CROPPING_WIDTH, cropWidth);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void requestPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY);
        } else {
            getBack();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If the permission is denied or grantResults is empty, nothing happens: done stays
        // disabled, the progress bar stays shown, and only cancel or back leaves.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getBack();
                }
                return;
            }
        }
    }

}
