/*
 * Robolectric tests that drive the account screens end to end against the stub ApiServer held in
 * server. They check what each step leaves behind: the "user" preferences, the stub's recorded
 * users and files, and the local ActiveAndroid tables. Each test launches a screen, types and
 * clicks through its views, follows the activity it starts, and asserts on field errors, toasts,
 * dialogs and drawer entries. Activity results are delivered by pausing the waiting activity,
 * handing it the result and resuming it, so each result arrives while that activity is covered.
 * The helpers at the bottom hold the shared steps: filling the wizard, picking and cropping a
 * photo, and reading drawer items and errors.
 */
package com.ralvatia.arabarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvatia.arabarts.cropper.CropImActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.SeenArtwork;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.forgetPassword.ForgetPasswordActivity;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.login.ArtistLoginActivity;
import com.ralvatia.arabarts.privacyPolicy.WebViewUrlActivity;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.Constants;
import com.ralvatia.arabarts.utils.PreferencesUtils;

import apistub.ApiServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entering the app, accounts, language, privacy policy, logging out. */
public class AccountJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void continueAsGuestShowsGuestDrawer() {
        // A guest enters from the landing screen. The drawer must offer login, show the guest
        // label as the user name, and list neither logout nor favorites.
        LandingActivity landing = launch(LandingActivity.class, null);
        click(landing, R.id.continueButton);
        DashboardActivity dashboard = next(landing, DashboardActivity.class);
        assertEquals(string(R.string.nav_guest), ((TextView) dashboard.findViewById(R.id.navUserName)).getText().toString());
        String items = drawerItems(dashboard);
        assertTrue(items, items.contains(string(R.string.login)));
        assertFalse(items, items.contains(string(R.string.nav_logout)) || items.contains(string(R.string.favorites_title)));
    }

    /**
     * The same buyer button behaves in two ways here. Before signInToFacebook it only shows the
     * dialog saying the Facebook app is missing; after it, the button logs in and opens the
     * dashboard.
     */
    @Test
    public void buyerLogsInWithFacebook() {
        LandingActivity landing = launch(LandingActivity.class, null);
        click(landing, R.id.buyerLogin);
        assertEquals(string(R.string.noSuchAppOnTheMobile), dialogText());

        signInToFacebook("10005", "Karim Nabil", "buyer@example.com");
        click(landing, R.id.buyerLogin);
        DashboardActivity dashboard = next(landing, DashboardActivity.class);
        // The stored token carries the "Bearer " prefix, and the buyer's type id is 3. The drawer
        // gains favorites, which the guest drawer lacks.
        assertEquals("Bearer tok-buyer-5", prefs().getString("token", null));
        assertEquals(3, prefs().getInt("userTypeId", 0));
        assertTrue(drawerItems(dashboard).contains(string(R.string.favorites_title)));
    }

    @Test
    public void artistLogsInWithEmailAndPassword() {
        LandingActivity landing = launch(LandingActivity.class, null);
        click(landing, R.id.artistLogin);
        ArtistLoginActivity login = next(landing, ArtistLoginActivity.class);

        // ArtistLoginPresenter runs every check before returning. Both fields are empty here, so
        // both layouts show emptyEntry at the same time.
        logIn(login, "", "");
        assertEquals(string(R.string.emptyEntry), error(login, R.id.emailLayout));
        assertEquals(string(R.string.emptyEntry), error(login, R.id.passwordLayout));
        // "artist@" fails EmailUtils.isValidEmail, while the non-empty password "x" passes. The
        // password error from the previous attempt is therefore gone, and getError returns null.
        logIn(login, "artist@", "x");
        assertEquals(string(R.string.notValidEmail), error(login, R.id.emailLayout));
        assertNull(error(login, R.id.passwordLayout));
        // The wrong password reaches the server, whose message comes back as a toast. The answer
        // is asynchronous, so the test waits until some toast exists before comparing the text.
        logIn(login, "artist@example.com", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast());

        // Valid credentials open the dashboard. The repository has by then stored the server's
        // token and the user's name in the "user" preferences.
        logIn(login, "artist@example.com", "artist123");
        next(login, DashboardActivity.class);
        assertEquals("Bearer tok-artist-1", prefs().getString("token", null));
        assertEquals("Ahmed Hassan", prefs().getString("userName", null));
    }

    @Test
    public void artistLogsInWithFacebook() {
        // The stub knows Facebook id 20002 as an already registered artist. isRegistration is
        // therefore 0, and the presenter goes straight to the dashboard.
        ArtistLoginActivity login = launch(ArtistLoginActivity.class, null);
        signInToFacebook("20002", "Layla Mansour", "layla@example.com");
        click(login, R.id.facebookLoginButton);
        next(login, DashboardActivity.class);
        assertEquals("Bearer tok-artist-2", prefs().getString("token", null));
    }

    /** A new Facebook artist completes the profile over the three steps. */
    @Test
    public void newFacebookArtistRegisters() {
        ArtistLoginActivity login = launch(ArtistLoginActivity.class, null);
        // Facebook id 30003 is new to the stub, so the presenter opens the registration with the
        // user the server returned. That user already holds the Facebook email, and no token is
        // stored yet.
        signInToFacebook("30003", "Nour Ali", "nour@example.com");
        click(login, R.id.facebookLoginButton);
        ActivityController<RegistrationActivity> wizard = nextController(login, RegistrationActivity.class);
        RegistrationActivity reg = wizard.get();
        assertEquals("nour@example.com", reg.getRegistrationUser().getEmail());
        assertEquals("", prefs().getString("token", ""));

        // The photo is picked before the names here. The English first name " " holds only a space
        // and must be rejected as empty, which keeps the wizard on the account step.
        pickAndCropPhoto(wizard);
        type(reg, R.id.firstNameArabic, "نور");
        type(reg, R.id.lastNameArabic, "علي");
        type(reg, R.id.firstNameEnglish, " ");
        type(reg, R.id.lastNameEnglish, "Ali");
        click(reg, R.id.continueButton);
        assertEquals(string(R.string.emptyEntry), error(reg, R.id.firstNameEnglishLayout));
        type(reg, R.id.firstNameEnglish, "Nour");
        click(reg, R.id.continueButton);

        fillPersonalInfo(reg);

        // The main looper is drained so the links step is in place. A malformed Facebook link is
        // refused with enter_valid_links before a valid one is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        type(reg, R.id.facebook, "not a link");
        click(reg, R.id.signUp);
        assertEquals(string(R.string.enter_valid_links), error(reg, R.id.facebookLayout));
        type(reg, R.id.facebook, "https://www.facebook.com/nour.ali");
        click(reg, R.id.signUp);
        // Sign-up is asynchronous, and the wizard finishes only after the server answers. Only
        // then do the completion toast and the dashboard start exist.
        waitFor(reg::isFinishing);
        assertEquals(string(R.string.registrationComplete), ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // server.state is read while holding its monitor, so its fields are seen together. The
        // stored user must be registered as type 2 with its English name, and both uploaded images
        // must be among the stub's files. The first link must be the Facebook one.
        synchronized (server.state) {
            ApiServer.User nour = server.state.userByEmail("nour@example.com");
            assertTrue(nour.registered);
            assertEquals("Nour", nour.first_name_en);
            assertEquals(2, nour.user_type_id);
            assertEquals(70, nour.country_id);
            assertTrue(server.state.files.containsKey(nour.image_large_url));
            assertTrue(server.state.files.containsKey(nour.image_thumbnail_url));
            assertEquals("https://www.facebook.com/nour.ali", nour.links.get(0).url);
            // After registration the token the server holds for Nour is the one stored on the
            // device, with the "Bearer " prefix.
            assertEquals("Bearer " + nour.token, prefs().getString("token", null));
        }
    }

    /** Registration from the plain register button: no Facebook sign-in, so the server issues the token. */
    @Test
    public void newArtistRegistersWithEmailAndPassword() {
        ArtistLoginActivity login = launch(ArtistLoginActivity.class, null);
        // The plain register button passes no user, so the wizard starts empty. Email and password
        // are typed in the account step, and the photo is picked after the names.
        click(login, R.id.register);
        ActivityController<RegistrationActivity> wizard = nextController(login, RegistrationActivity.class);
        RegistrationActivity reg = wizard.get();
        fillAccountInfo(reg, "هناء", "سعيد", "Hana", "Saeed", "hana@example.com", "hana1234");
        pickAndCropPhoto(wizard);
        click(reg, R.id.continueButton);

        fillPersonalInfo(reg);

        shadowOf(Looper.getMainLooper()).idle();
        type(reg, R.id.instagram, "https://www.instagram.com/hana.saeed");
        click(reg, R.id.signUp);
        waitFor(reg::isFinishing);
        assertEquals(string(R.string.registrationComplete), ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state) {
            // With no Facebook sign-in the token comes from the server's registration answer. The
            // stored user name is built from the English first and last names.
            assertEquals("Bearer " + server.state.userByEmail("hana@example.com").token, prefs().getString("token", null));
        }
        assertEquals(2, prefs().getInt("userTypeId", 0));
        assertEquals("Hana Saeed", prefs().getString("userName", null));
    }

    /** A user holding only a photo address (as from Facebook) registers without picking a photo. */
    @Test
    public void artistWithPhotoAddressRegistersWithoutPickingOne() {
        // The user carries only a thumbnail address and no picked photo. Continuing from the
        // account step must still succeed, and the stub must mark the user registered.
        User user = new User();
        user.setImageThumbnailUrl("https://graph.facebook.com/30004/picture?type=large");
        RegistrationActivity reg = launch(RegistrationActivity.class, new Intent().putExtra(RegistrationActivity.USER_KEY, user));
        fillAccountInfo(reg, "رانيا", "عادل", "Rania", "Adel", "rania@example.com", "rania123");
        click(reg, R.id.continueButton);
        fillPersonalInfo(reg);
        shadowOf(Looper.getMainLooper()).idle();
        click(reg, R.id.signUp);
        waitFor(reg::isFinishing);
        assertEquals(string(R.string.registrationComplete), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.userByEmail("rania@example.com").registered);
        }
    }

    /** Cancelling the camera on the account step leaves the photo unset: no crop of the empty file. */
    @Test
    public void cancelledCameraStartsNoCrop() {
        // Storage permissions are granted, and a fake camera is registered for
        // ACTION_IMAGE_CAPTURE. This lets the camera button's intent resolve, so the capture is
        // actually started.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera.test";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        ArtistLoginActivity login = launch(ArtistLoginActivity.class, null);
        click(login, R.id.register);
        ActivityController<RegistrationActivity> wizard = nextController(login, RegistrationActivity.class);
        RegistrationActivity reg = wizard.get();
        click(reg, R.id.userImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The cancelled capture is delivered with no data. The next started-for-result intent must
        // not be CropImActivity.
        wizard.pause();
        shadowOf(reg).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        wizard.resume();
        ShadowActivity.IntentForResult latest = shadowOf(reg).getNextStartedActivityForResult();
        assertNotEquals(CropImActivity.class.getName(), latest.intent.getComponent().getClassName());
    }

    /** The crop waits for the storage permission before saving, and returns once it is granted. */
    @Test
    public void cropWaitsForStoragePermission() {
        // A 300x200 PNG is served for the content uri, so the crop screen has a real image to
        // decode.
        Application app = RuntimeEnvironment.getApplication();
        Uri picked = Uri.parse("content://gallery.test/images/2");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        CropImActivity crop = launch(CropImActivity.class,
                new Intent(app, CropImActivity.class).putExtra(CropImActivity.RECEIVED_IMAGE_URI, picked.toString()));
        // The write permission has not been granted yet. Finishing the crop must request
        // WRITE_EXTERNAL_STORAGE and leave the activity open.
        click(crop, R.id.finshed_cropping);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(crop.isFinishing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(crop).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is fed back with the same request code the crop screen used. The screen must
        // then finish with RESULT_OK and put the cropped image in its result.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        crop.onRequestPermissionsResult(shadowOf(crop).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(shadowOf(crop).getResultIntent().hasExtra(CropImActivity.RESULT_IMAGE_FROM_CROPPING));
    }

    @Test
    public void forgotPassword() {
        ArtistLoginActivity login = launch(ArtistLoginActivity.class, null);
        click(login, R.id.forgotPassword);
        ForgetPasswordActivity screen = next(login, ForgetPasswordActivity.class);

        // An unknown email gets notRegisteredEmail on the email field once the server answers. A
        // known email closes the screen with the emailSent toast.
        type(screen, R.id.email, "nobody@example.com");
        click(screen, R.id.forgetPassword);
        waitFor(() -> error(screen, R.id.emailLayout) != null);
        assertEquals(string(R.string.notRegisteredEmail), error(screen, R.id.emailLayout));

        type(screen, R.id.email, "artist@example.com");
        click(screen, R.id.forgetPassword);
        waitFor(screen::isFinishing);
        assertEquals(string(R.string.emailSent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLanguageToArabicAndBack() {
        // Choosing Arabic in settings restarts the dashboard. The new window lays out right to
        // left, and the drawer shows the Arabic settings title.
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        openDrawerItem(dashboard, R.string.nav_settings);
        click(dashboard, R.id.arabic);
        DashboardActivity arabic = next(dashboard, DashboardActivity.class);
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertTrue(drawerItems(arabic).contains("الإعدادات"));

        // The Arabic radio button reflects the saved choice. Switching back to English restarts
        // the dashboard with a left-to-right layout and the English title.
        openDrawerItem(arabic, R.string.nav_settings);
        assertTrue(((RadioButton) arabic.findViewById(R.id.arabic)).isChecked());
        click(arabic, R.id.english);
        DashboardActivity english = next(arabic, DashboardActivity.class);
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertTrue(drawerItems(english).contains("Settings"));
    }

    @Test
    public void privacyPolicyOpensInWebView() {
        // The privacy policy entry opens WebViewUrlActivity, whose web view must have loaded
        // Constants.PRIVACY_POLICY.
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        openDrawerItem(dashboard, R.string.nav_privacy_policy);
        WebViewUrlActivity page = next(dashboard, WebViewUrlActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(Constants.PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logOutClearsUserAndLocalTables() {
        // The dashboard starts as a logged-in artist. The test waits until artworks are cached and
        // adds a seen-artwork row, so both tables are non-empty before logout and empty after it.
        // The token and type return to their empty defaults.
        storeUser("Bearer tok-artist-1", 2);
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        waitFor(() -> new Select().from(ArtWorkTable.class).count() > 0);
        new SeenArtwork(1L, 1L).save();
        openDrawerItem(dashboard, R.string.nav_logout);
        next(dashboard, LandingActivity.class);
        assertEquals("", prefs().getString("token", ""));
        assertEquals(0, prefs().getInt("userTypeId", 0));
        assertEquals(0, new Select().from(ArtWorkTable.class).count());
        assertEquals(0, new Select().from(SeenArtwork.class).count());
    }

    /** A deleted user's token on an authenticated call: 401 {"deleted":true} -> broadcast -> logout. */
    @Test
    public void deletedAccountIsLoggedOut() {
        // The stub refuses this token as a deleted account. The dashboard must then return to the
        // landing screen, show acc_deleted and clear the token, all without any user action.
        storeUser("Bearer tok-deleted-7", 2);
        DashboardActivity dashboard = launch(DashboardActivity.class, null);
        next(dashboard, LandingActivity.class);
        assertEquals(string(R.string.acc_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("token", ""));
    }

    // ------------------------------------------------------------------ helpers

    private static void storeUser(String token, int type) {
        // The token and type are written through the app's local user store, so the next launched
        // screen starts with a stored user.
        UserLocaleDataSource.getInstance().setUserToken(token);
        UserLocaleDataSource.getInstance().setUserTypeId(type);
    }

    /**
     * Items are matched by their title text in the current language, then clicked. Idling the
     * looper runs the work the click posts; an item that is not found fails the test with its
     * title.
     */
    private static void openDrawerItem(DashboardActivity dashboard, int title) {
        ListView list = dashboard.findViewById(R.id.navigationList);
        for (int i = 0; i < list.getCount(); i++)
            if (dashboard.getString(title).equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no drawer item " + dashboard.getString(title));
    }

    /** Gallery -> CropImActivity, as the account step asks for them; each covers the wizard in turn. */
    private static void pickAndCropPhoto(ActivityController<RegistrationActivity> wizard) {
        RegistrationActivity reg = wizard.get();
        Application app = RuntimeEnvironment.getApplication();
        // The photo dialog is reached through the user image, and the gallery button must send
        // ACTION_GET_CONTENT. The wizard is paused before its result, as it would be while the
        // picker covers it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(reg, R.id.userImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        wizard.pause();
        Uri picked = Uri.parse("content://gallery.test/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // Resuming lets the wizard handle the picked uri and start the crop. Pausing it again
        // matches the crop screen covering it.
        shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        wizard.resume().pause();

        ShadowActivity.IntentForResult cropping = shadowOf(reg).getNextStartedActivityForResult();
        // The crop screen is built from the intent the wizard started. Its result intent, once it
        // finishes, is handed back to the wizard before resuming.
        CropImActivity crop = Robolectric.buildActivity(CropImActivity.class, cropping.intent).setup().get();
        click(crop, R.id.finshed_cropping);
        waitFor(crop::isFinishing);
        shadowOf(reg).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        wizard.resume();
    }

    /** The wizard's first step without the photo: both names in both languages, e-mail and password. */
    private static void fillAccountInfo(RegistrationActivity reg, String firstArabic, String lastArabic,
                                        String firstEnglish, String lastEnglish, String email, String password) {
        type(reg, R.id.firstNameArabic, firstArabic);
        type(reg, R.id.lastNameArabic, lastArabic);
        type(reg, R.id.firstNameEnglish, firstEnglish);
        type(reg, R.id.lastNameEnglish, lastEnglish);
        type(reg, R.id.email, email);
        type(reg, R.id.password, password);
        type(reg, R.id.confirmPassword, password);
    }

    /** The wizard's second step, once its lists have loaded: artist type, mobile and both bios. */
    private static void fillPersonalInfo(RegistrationActivity reg) {
        // The spinner's entries load asynchronously, so the test waits for them before choosing
        // the entry at index 2. Continue then moves to the links step.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner artistType = reg.findViewById(R.id.artistType);
        waitFor(() -> artistType.getCount() > 1);
        artistType.setSelection(2);
        type(reg, R.id.mobile, "+20100");
        type(reg, R.id.biographyArabic, "رسامة");
        type(reg, R.id.biographyEnglish, "Painter");
        click(reg, R.id.continueButton);
    }

    /** The preferences the stored user lives in, opened as the app opens them. */
    private static SharedPreferences prefs() {
        // These are the "user" preferences opened through PreferencesUtils, where the stored
        // token, type and name are read.
        return PreferencesUtils.getInstance(RuntimeEnvironment.getApplication(), "user").getPreferences();
    }

    static String error(Activity a, int layoutId) {
        // An unset error returns null rather than an empty string, which the tests use to assert
        // that an error was cleared.
        CharSequence e = ((TextInputLayout) a.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    private static void logIn(ArtistLoginActivity login, String email, String password) {
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        // Both fields are overwritten on every call, so each attempt starts from exactly the given
        // email and password.
        click(login, R.id.loginButton);
    }

    private static String drawerItems(DashboardActivity dashboard) {
        ListView list = dashboard.findViewById(R.id.navigationList);
        StringBuilder out = new StringBuilder();
        // Each item is followed by a newline, so the tests can check membership with contains on
        // the result.
        for (int i = 0; i < list.getCount(); i++) out.append(list.getItemAtPosition(i)).append('\n');
        return out.toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is read from the standard message view of the most recent dialog.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
