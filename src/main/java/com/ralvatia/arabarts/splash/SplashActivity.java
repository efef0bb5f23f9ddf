/*
 * Hosts the splash screen. onCreate sets the layout and logs a Base64 SHA digest of each signing
 * certificate of the package. startFragment makes sure a SplashFragment sits in contentFrame with
 * a SplashPresenter bound to it. That presenter is built on the shared UserRepository from the
 * remote and local user sources.
 */
package com.ralvatia.arabarts.splash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseActivity {

    private final String TAG= SplashActivity.class.getSimpleName();

    private SplashPresenter splashPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /*
            ========================
            GENERATE HASH KEY SECTION
            ========================
         */
        try {
            // Each certificate is hashed separately, so a package with several signers logs one
            // KeyHash line per signer. If the package or the algorithm is not found, nothing is
            // logged and onCreate carries on.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.ralvatia.arabarts",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) { }

    }

    @Override
    protected void startFragment(){
        // After the activity is recreated, the fragment manager restores the fragment, so looking
        // it up first avoids adding a second SplashFragment to the same frame.
        SplashFragment splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (splashFragment == null){
            splashFragment = SplashFragment.newInstance();
            // The fragment is added without a back-stack entry, so Back leaves the activity
            // instead of removing the fragment.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), splashFragment, R.id.contentFrame,false);
            splashPresenter = new SplashPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                    UserLocaleDataSource.getInstance()), splashFragment);
        }
        else {
            //Recover the presenter
            if (splashPresenter == null)
                splashPresenter = new SplashPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                        UserLocaleDataSource.getInstance()), splashFragment);
        }
    }
}
