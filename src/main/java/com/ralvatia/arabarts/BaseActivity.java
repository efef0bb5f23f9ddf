/*
 * Base for the app's activities. attachBaseContext applies the stored app language, and each
 * onResume calls the subclass's startFragment. The toolbar home button is routed to onBackPressed.
 * Both back and finish play a slide animation whose direction follows the current language. The
 * class also offers an OK/Cancel alert helper and a keyboard-hiding helper.
 */
package com.ralvatia.arabarts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvatia.arabarts.utils.CustomAlertDialogUtils;
import com.ralvatia.arabarts.utils.LocaleHelper;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Called on every resume, not just once, so implementations must tolerate repeated calls.
     */
    protected abstract void startFragment();

    @Override
    protected void onResume() {
        super.onResume();

        startFragment();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Sends the up arrow through the same path as the hardware back key, so subclass
            // overrides of onBackPressed apply to both.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboardIfShown();
        // Example: language "ar" uses R.anim.enter and R.anim.exit; "en" uses left_to_right and
        // right_to_left. The code comes from LocaleHelper, not the system locale.
        if (getCurrentLocale().getLanguage().equals("ar"))
            overridePendingTransition(R.anim.enter, R.anim.exit);
        else
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

    @Override
    public void finish() {
        super.finish();
        if (getCurrentLocale().getLanguage().equals("ar"))
            overridePendingTransition(R.anim.enter, R.anim.exit);
        else
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

    /**
     * Builds a Locale from the language code stored by LocaleHelper.
     */
    public Locale getCurrentLocale() {
        String lang = LocaleHelper.getLanguage(this);
        return new Locale(lang);
    }


    /**
     * Not cancelable, so the dialog closes only through the OK or Cancel button, each with its own
     * listener.
     */
    public void showAlertWithMessage(String title, String text, DialogInterface.OnClickListener onPositiveAction, DialogInterface.OnClickListener onNegativeAction) {


        new CustomAlertDialogUtils.Builder(this)
                .setTitle(title)
                .setMessage(text)

                .setPositiveButton(android.R.string.ok,
                        onPositiveAction)
                .setNegativeButton(android.R.string.cancel, onNegativeAction)
                .setCancelable(false)
                .show();


    }
    protected void hideKeyboardIfShown() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // The window token comes from the focused view; with no focus there is no keyboard to
        // dismiss.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override

    protected void attachBaseContext(Context base) {
        // Wraps the base context before anything else uses it, so resources load in the chosen
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
