/*
 * Hosts the landing screen: it shows the splash layout, places a LandingFragment in contentFrame
 * and binds a LandingPresenter to it over the shared user repository. It also passes activity
 * results on to that fragment. When the fragment already exists, for example after the activity is
 * recreated, it is reused and only the presenter is rebuilt.
 */
package com.ralvatia.arabarts.landing;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class LandingActivity extends BaseActivity {
    private final String TAG=LandingActivity.class.getSimpleName();
    private LandingPresenter landingPresenter ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

    }

    @Override
    protected void startFragment() {
        // A fragment restored by the fragment manager is found here, so a second copy is never
        // added on top of it.
        LandingFragment landingFragment = (LandingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(landingFragment==null)
        {
                    landingFragment = LandingFragment.newInstance();
                    ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                            landingFragment, R.id.contentFrame,false);
                    landingPresenter=new LandingPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                            UserLocaleDataSource.getInstance()),landingFragment);
        }
        else
        {
                // After recreation the fragment survives but this activity's presenter field
                // starts out null. Building a presenter reattaches it, because the
                // LandingPresenter constructor calls setPresenter on the fragment.
                if(landingPresenter==null)
                    landingPresenter=new LandingPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                            UserLocaleDataSource.getInstance()),landingFragment);
        }

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LandingFragment landingFragment =
                (LandingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // This forwarding is how the fragment's Facebook CallbackManager receives the login
        // result. It assumes a LandingFragment is present in contentFrame.
        landingFragment.onActivityResult(requestCode, resultCode, data);
    }
}
