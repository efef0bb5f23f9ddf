/*
 * Shows the settings screen inside the dashboard. It sets the dashboard toolbar, reads the current
 * locale to tick the English or Arabic button, and then listens for changes. Picking a language
 * passes the code to LocaleHelper and restarts DashboardActivity with an animation that matches
 * the chosen language. The presenter is stored through setPresenter, but this flow changes the
 * language without calling it.
 */
package com.ralvatia.arabarts.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.utils.LocaleHelper;

import java.util.Locale;

public class SettingsFragment extends BaseFragment implements SettingsContract.View {

    public SettingsContract.Presenter presenter;

    private RadioGroup radioGroup;
    private AppCompatRadioButton english;
    private AppCompatRadioButton arabic;

    private Locale locale;


    public static SettingsFragment newInstance(){
        return new SettingsFragment();
    }

    /**
     * The cast requires that this fragment is hosted by a DashboardActivity; any other host throws
     * ClassCastException.
     */
    private DashboardActivity getDashboardActivity(){
        return (DashboardActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(toolbar,getString(R.string.nav_settings));

        radioGroup = root.findViewById(R.id.myRadioGroup);
        english = root.findViewById(R.id.english);
        arabic = root.findViewById(R.id.arabic);

        // The radio state is set before the listener is attached. setChecked on a button in the
        // group fires the group's listener, so the reverse order would call changeLang at once and
        // restart the dashboard each time the view is created.
        locale = getDashboardActivity().getCurrentLocale();
        setRadioChecked();
        clickChangeListener();

        return root;
    }

    private void setRadioChecked(){
        // Only the language code counts: "ar" with any country ticks Arabic, and any other
        // language, say "fr", ticks English.
        if (locale.getLanguage().equals("ar")) {
            arabic.setChecked(true);
        }
        else {
            english.setChecked(true);
        }
    }

    private void clickChangeListener(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the English button maps to "ar"; checking R.id.english gives
                // changeLang("en").
                if (checkedId == R.id.english) {
                    changeLang("en");
                }
                else {
                    changeLang("ar");
                }
            }
        });
    }

    private void changeLang(String lang){
        LocaleHelper.setLocale(getActivity(),lang);

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DashboardActivity.class);
            // NEW_TASK with CLEAR_TASK clears the task the dashboard starts in, which finishes the
            // current host, so the dashboard is created anew rather than stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // The animation follows the newly chosen language: "ar" uses
            // left_to_right/right_to_left, and anything else uses enter/exit.
            if (lang.equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
            else {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }


    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAuthenticationErrorMessage() {

    }

    @Override
    public void showConnectionErrorMessage() {

    }

    @Override
    public void showServerErrorMessage() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void navigateToLoginScreen() {

    }
}
