/*
 * An AlertDialog whose Builder restyles the dialog each time it is shown. It gives both buttons a
 * blue background, white text, wrap-content size, padding and no forced capitals, and makes the
 * message text larger. All restyling happens after super.show(), because only then does the dialog
 * hold its button and message views.
 */
package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.R;

public class CustomAlertDialogUtils extends AlertDialog {

    private static final String TAG = CustomAlertDialogUtils.class.getSimpleName();

    public CustomAlertDialogUtils(Context context) {
        super(context);
    }


    public static class Builder extends AlertDialog.Builder {

        /**
         * The context is kept so that resources, colors and display density can be read after the
         * dialog is shown.
         */
        Context builderContext;

        public Builder(Context context) {
            super(context);
            this.builderContext = context;
        }


        @Override
        public AlertDialog show() {
            try {
                // Creates and shows the dialog first; before this, getButton has no button views
                // to return.
                AlertDialog alertDialog = super.show();
                LinearLayout.LayoutParams params;
                float scale = builderContext.getResources().getDisplayMetrics().density;
                // The cast applies to scale before the multiply, so a density of 2.75 gives 2 * 6
                // = 12 pixels.
                int padding = (int) scale * 6;
                Button positiveButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);

                if (negativeButton != null) {
                    negativeButton.setBackgroundResource(R.drawable.button_background_color_blue);
                    negativeButton.setTextColor(ContextCompat.getColor(builderContext, R.color.white));
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 10-pixel side margins only space the negative button from the positive
                    // one when both exist.
                    if (positiveButton != null)
                        params.setMargins(10, 0, 10, 0);
                    negativeButton.setLayoutParams(params);
                    negativeButton.setPadding(padding, padding, padding, padding);
                    negativeButton.setAllCaps(false);
                }

                if (positiveButton != null) {
                    positiveButton.setBackgroundResource(R.drawable.button_background_color_blue);
                    positiveButton.setTextColor(ContextCompat.getColor(builderContext, R.color.white));
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    positiveButton.setLayoutParams(params);
                    positiveButton.setPadding(padding, padding, padding, padding);
                    positiveButton.setAllCaps(false);
                }

                // Looks up the framework's message view by its name at runtime; if no view is
                // found, the null check leaves the text size unchanged.
                TextView textView = alertDialog.findViewById(builderContext.getResources().getIdentifier("alertMessage", "id", "android"));
                if (textView != null) {
                    // The size is in scaled pixels (sp), the default unit of setTextSize.
                    textView.setTextSize(16);

                }
                return alertDialog;
            } catch (IllegalStateException e) {
                // When showing throws IllegalStateException, null is returned instead of a dialog,
                // so callers must check for null.
                return null;
            }
        }

    }

}
