/*
 * Checks the rules under the account screens: a local JDK HttpServer answers with whatever status
 * and body each request asks for, and outcome sends such a request through APIUtils.getData and
 * reports which callback ran, or null when only a broadcast was sent. Further tests cover the
 * centred progress bar being shown again, a media path lookup with no row, and the checks of the
 * forgot-password and registration forms.
 */
package com.ralvatia.arabarts;

import static com.ralvatia.arabarts.AccountJobsTest.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.forgetPassword.ForgetPasswordActivity;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.register.personalInfo.PersonalInfoFragment;
import com.ralvatia.arabarts.utils.APIUtils;
import com.ralvatia.arabarts.utils.CenteralizedProgressBar;
import com.ralvatia.arabarts.utils.ImageCropperUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The rules under the account jobs: APIUtils.getData's outcomes and the forms' checks. */
public class ApiErrorRulesTest extends AppTestBase {

    /** Asks the probe server for an answer with the given status and body. */
    interface Probe {
        @GET
        Call<Object> answer(@Url String url, @Query("code") int code, @Query("body") String body);
    }

    @Test
    public void getDataMapsEveryStatusToOneOutcome() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the
        // address.
        HttpServer probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/", ex -> {
            // The query is read by position: outcome always sends code before body, so "code=" (5
            // characters) prefixes the status and the body is everything after "&body=".
            String[] q = ex.getRequestURI().getQuery().split("&body=", 2);
            byte[] body = q[1].getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no response body, used when the requested body is empty, as for
            // the 500 answer.
            ex.sendResponseHeaders(Integer.parseInt(q[0].substring(5)), body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        probe.start();
        String url = "http://127.0.0.1:" + probe.getAddress().getPort() + "/answer";
        try {
            // 201 counts as success, and the JSON body arrives parsed into a map that prints as
            // {a=b}.
            assertEquals("success {a=b}", outcome(url, 201, "{\"a\":\"b\"}"));
            // A 401 body holding an error_code gives a custom error with that code, while
            // token_invalid gives the authentication outcome.
            assertEquals("custom 12", outcome(url, 401, "{\"0\":{\"error_code\":12}}"));
            assertEquals("authentication", outcome(url, 401, "{\"error\":\"token_invalid\"}"));
            assertEquals("server", outcome(url, 500, ""));
            // A 400 whose error is an email message passes that message on; the name error and a
            // 404 both end as connection errors.
            assertEquals("custom The email has already been taken.",
                    outcome(url, 400, "{\"error\":{\"email\":[\"The email has already been taken.\"]}}"));
            assertEquals("connection", outcome(url, 400, "{\"error\":{\"name\":[\"required\"]}}"));
            assertEquals("connection", outcome(url, 404, "{\"error\":\"not_found\"}"));

            // A deleted account only broadcasts, naming the message to show; no callback runs.
            assertNull(outcome(url, 401, "{\"deleted\":true}"));
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent broadcast = sent.get(sent.size() - 1);
            assertEquals("com.ralvatia.arabarts.errorBroadCast", broadcast.getAction());
            // The broadcast's extra, keyed by the action string, carries the resource id of the
            // deleted-account message.
            assertEquals(R.string.acc_deleted, broadcast.getIntExtra("com.ralvatia.arabarts.errorBroadCast", 0));
        } finally {
            probe.stop(0);
        }
        // The probe is stopped by now, so the request cannot connect and ends as a connection
        // error whatever status it asked for.
        assertEquals("connection", outcome(url, 200, "{}"));
    }

    /** The outcome APIUtils.getData reports for the answer, or null when it broadcast instead. */
    private static String outcome(String url, int code, String body) {
        // A one-element array lets the anonymous callback record the outcome for the waiting code.
        String[] result = new String[1];
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The broadcasts sent so far are counted first, so a new one can be told apart from those
        // of earlier calls.
        int broadcasts = sent.size();
        Call<Object> call = APIUtils.getInstance("http://unused/").getService(Probe.class).answer(url, code, body);
        APIUtils.getData(call, new APIUtils.GenericCallBack<Object>() {
            @Override
            public void onSuccess(Object responseBody) {
                result[0] = "success " + responseBody;
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                result[0] = "custom " + errorMessage;
            }

            @Override
            public void onAuthenticationError() {
                result[0] = "authentication";
            }

            @Override
            public void onServerError() {
                result[0] = "server";
            }

            @Override
            public void onConnectionError() {
                result[0] = "connection";
            }
        });
        // Waits for either a callback or a broadcast sent after this call.
        waitFor(() -> result[0] != null || sent.size() > broadcasts);
        return result[0];
    }

    // ------------------------------------------------------------------ utils

    /** The centred bar shown again, in the same root or another, moves itself and keeps the screen. */
    @Test
    public void progressBarShownAgainKeepsTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout first = new RelativeLayout(context);
        TextView content = new TextView(context);
        first.addView(content);
        CenteralizedProgressBar bar = new CenteralizedProgressBar(context, null, 0);
        bar.showCenteralizedProgressBar(first);
        bar.hideCenteralizedProgressBar();
        // Shown again in the same root after hiding, the bar is back in that root and the content
        // view stays where it was.
        bar.showCenteralizedProgressBar(first);
        assertSame(first, content.getParent());
        assertSame(first, bar.getParent());

        RelativeLayout second = new RelativeLayout(context);
        bar.showCenteralizedProgressBar(second);
        assertSame(second, bar.getParent());
        // Moving the bar to a second root leaves the first with only its content view.
        assertEquals(1, first.getChildCount());
    }

    /** A media address with no row resolves to no path. */
    @Test
    public void pathOfMissingMediaRowIsNull() {
        // Id 99 has no row in the media store here, so the lookup must return null rather than
        // throw.
        Uri missing = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99);
        assertNull(ImageCropperUtils.getRealPathFromURI_API11to18(RuntimeEnvironment.getApplication(), missing));
    }

    // ------------------------------------------------------------------ form rules

    @Test
    public void forgotPasswordChecksTheAddressBeforeAsking() {
        ForgetPasswordActivity screen = launch(ForgetPasswordActivity.class, null);
        type(screen, R.id.email, "");
        click(screen, R.id.forgetPassword);
        assertEquals(string(R.string.emptyEntry), error(screen, R.id.emailLayout));
        type(screen, R.id.email, "artist@example");
        // The comment below notes no request is made, so the error is read without waiting.
        click(screen, R.id.forgetPassword);
        // no request: the answer is on the form at once
        assertEquals(string(R.string.notRegisteredEmail), error(screen, R.id.emailLayout));
    }

    @Test
    public void registrationStepsRequireTheirFields() {
        RegistrationActivity plain = launch(RegistrationActivity.class, null);
        click(plain, R.id.continueButton);
        // Step 1 flags every empty field at once, the image included.
        for (int layout : new int[] {R.id.userImageLayout, R.id.firstNameArabicLayout, R.id.lastNameArabicLayout,
                R.id.firstNameEnglishLayout, R.id.lastNameEnglishLayout, R.id.emailLayout})
            assertEquals(string(R.string.emptyEntry), error(plain, layout));
        type(plain, R.id.email, "nour@");
        click(plain, R.id.continueButton);
        assertEquals(string(R.string.notValidEmail), error(plain, R.id.emailLayout));

        // A user holding a photo (as from Facebook) passes step 1 without picking one.
        User user = new User();
        user.setImageThumbnailUrl("https://graph.facebook.com/30003/picture?type=large");
        RegistrationActivity reg = launch(RegistrationActivity.class, new Intent().putExtra(RegistrationActivity.USER_KEY, user));
        type(reg, R.id.firstNameArabic, "نور");
        type(reg, R.id.lastNameArabic, "علي");
        type(reg, R.id.firstNameEnglish, "Nour");
        type(reg, R.id.lastNameEnglish, "Ali");
        type(reg, R.id.email, "nour@example.com");
        click(reg, R.id.continueButton);
        // Idling the main looper lets the fragment change to the personal info step complete
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof PersonalInfoFragment);
        // Waits until the artist type list has loaded beyond its position 0 entry.
        waitFor(() -> ((Spinner) reg.findViewById(R.id.artistType)).getCount() > 1);
        ((Spinner) reg.findViewById(R.id.country)).setSelection(0);
        click(reg, R.id.continueButton);
        for (int layout : new int[] {R.id.mobileLayout, R.id.countryLayout, R.id.artistTypeLayout,
                R.id.biographyArabicLayout, R.id.biographyEnglishLayout})
            assertEquals(string(R.string.emptyEntry), error(reg, layout));
        // Nationality is left empty yet shows no error, so this step does not require it.
        assertNull(error(reg, R.id.nationalityLayout));
    }
}
