/*
 * Shows the splash layout and runs the delay. Each resume asks the presenter to start, the
 * presenter calls back startTimer, and two seconds later the timer calls checkCredentials, which
 * answers with one of the two navigate methods. Both navigations start the next activity, choose
 * an animation from the locale read when the activity was created, and finish the host so the
 * splash is not left behind.
 */
package com.ralvatia.arabarts.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.landing.LandingActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends BaseFragment implements SplashContract.View {

    private final String TAG = SplashFragment.class.getSimpleName();
    private SplashContract.Presenter presenter;

    private Locale locale;
    private Timer timer;


    public static SplashFragment newInstance(){
        return new SplashFragment();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The locale is read here, once the host exists, because both navigate methods use it to
        // pick the slide direction; the host must be a SplashActivity.
        locale = ((SplashActivity)getActivity()).getCurrentLocale();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is scheduled each time the fragment resumes; onPause cancels the last one.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling drops a pending checkCredentials, so leaving within two seconds does not
        // navigate; the next resume schedules a new timer.
        timer.cancel();
    }

    @Override
    public void navigateToDashboardActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DashboardActivity.class);
            startActivity(intent);

            // An "ar" locale uses left_to_right/right_to_left; any other language uses enter/exit.
            if (locale.getLanguage().equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
            else {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            getActivity().finish();
        }
    }

    @Override
    public void navigateToLandingActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            startActivity(intent);

            if (locale.getLanguage().equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
            else {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            getActivity().finish();
        }
    }

    @Override
    public void startTimer() {
        // A new Timer is made each time because a cancelled Timer cannot schedule again. Its task
        // runs on the Timer's own background thread, not the main thread.
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.checkCredentials();
            }
        }, 2000);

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
}
