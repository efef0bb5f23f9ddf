package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.R;

/**
 * Progress bar that adds itself to a root view at 100x100 px, centred in a RelativeLayout parent.
 */
public class CenteralizedProgressBar extends ProgressBar {

    private Context context;

    public CenteralizedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void showCenteralizedProgressBar(ViewGroup rootView) {
        this.setIndeterminate(false);
        this.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.progress_drawable));


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (100, 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            // addView throws IllegalStateException if the bar already has a parent. In that case
            // the bar is detached from that parent and the add is retried.
            rootView.addView(this, params);
        } catch (IllegalStateException ex)
        {
            ((ViewGroup) getParent()).removeView(this);
            rootView.addView(this, params);
        }
        setVisibility(View.VISIBLE);
    }

    public void hideCenteralizedProgressBar() {
        // GONE hides the bar without detaching it, so the next show detaches it first.
        setVisibility(View.GONE);
    }
}
