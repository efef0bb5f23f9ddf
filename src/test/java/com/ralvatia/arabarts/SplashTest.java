/*
 * Checks where SplashActivity sends the user: to LandingActivity when no token is stored, and to
 * DashboardActivity showing ArtWorksFragment in its content frame when one is.
 */
package com.ralvatia.arabarts;

import static org.junit.Assert.assertTrue;

import com.ralvatia.arabarts.artworks.ArtWorksFragment;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.splash.SplashActivity;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    @Test
    public void withoutStoredUserGoesToLanding() {
        SplashActivity splash = launch(SplashActivity.class, null);
        next(splash, LandingActivity.class);
    }

    @Test
    public void withStoredTokenGoesToDashboardShowingArtworks() {
        // The token is stored before the launch, so the splash screen can find it when it starts.
        UserLocaleDataSource.getInstance().setUserToken("Bearer t");
        SplashActivity splash = launch(SplashActivity.class, null);
        DashboardActivity dashboard = next(splash, DashboardActivity.class);
        // Reaching the dashboard is not enough; its content frame must also hold the artworks
        // fragment.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof ArtWorksFragment);
    }
}
