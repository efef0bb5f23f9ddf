/*
 * Builds Picasso image requests for server-relative paths, adding BASE_URL in front, a progress
 * placeholder and a light-gray error image.
 */
package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoUtils {
    private static final String TAG = PicassoUtils.class.getSimpleName();

    public  static RequestCreator getPicassoInstance(@NonNull Context context, @NonNull String uri) throws NullPointerException {
        if (context == null || uri == null)
            return null;
        Picasso picasso = new Picasso.Builder(context)
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        Log.d(TAG, "onImageLoadFailed:error " + e.getMessage());
                    }
                }).build();
        return picasso.load(Constants.BASE_URL.concat(uri)).placeholder(R.drawable.progress_drawable).error(R.color.lightGray);
    }

}
