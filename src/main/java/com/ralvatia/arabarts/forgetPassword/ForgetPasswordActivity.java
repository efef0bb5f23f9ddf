/*
 * Hosts the forgot-password screen: it inflates a layout holding a contentFrame container, sets an
 * action bar title with a back arrow, and wires a ForgetPasswordFragment to a
 * ForgetPasswordPresenter. The presenter is built from UserRepository.getInstance over the remote
 * and locale data sources. Its constructor attaches it to the fragment, so creating the presenter
 * completes the wiring.
 */
package com.ralvatia.arabarts.forgetPassword;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class ForgetPasswordActivity extends BaseActivity {

    private final String TAG = "ForgetPasswordActivity";

    private ForgetPasswordPresenter forgotPasswordPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);

        setToolbar();

    }

    /**
     * If the fragment manager already holds a fragment in contentFrame, as when Android recreates
     * the activity and restores its fragments, that fragment is reused. A presenter is then built
     * only if this field is still null, which keeps a single fragment and restores its presenter
     * link.
     */
    @Override
    protected void startFragment() {
        ForgetPasswordFragment forgetPasswordFragment =
                (ForgetPasswordFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentFrame);

        if (forgetPasswordFragment == null) {
            forgetPasswordFragment = ForgetPasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), forgetPasswordFragment, R.id.contentFrame, false);

            // Create the presenter
            forgotPasswordPresenter = new ForgetPasswordPresenter(
                    UserRepository.getInstance(
                            UserRemoteDataSource.getInstance(),
                            UserLocaleDataSource.getInstance()),
                    forgetPasswordFragment);
        }else {
            if(forgotPasswordPresenter == null) {
                forgotPasswordPresenter = new ForgetPasswordPresenter(
                        UserRepository.getInstance(
                                UserRemoteDataSource.getInstance(),
                                UserLocaleDataSource.getInstance()),
                        forgetPasswordFragment);
            }
        }
    }


    /**
     * The title and back-arrow icon come from string and drawable resources and are set on the
     * support action bar.
     */
    public void setToolbar(){
        getSupportActionBar().setTitle(getString(R.string.forgot_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this,R.drawable.ic_arrow_back_black_24dp));
    }
}
