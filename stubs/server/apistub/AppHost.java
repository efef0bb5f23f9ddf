package apistub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app in its host here, as a device would: the stub API server on 127.0.0.1, then
 * Robolectric launching the manifest's launcher activity and each activity the app starts after
 * it, printing every screen it reaches with the texts it shows. It does the host's part only and
 * checks nothing. Run it with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        JUnitCore.runClasses(AppHost.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(0);
    }

    @Test
    public void run() throws InterruptedException {
        ApiServer server = ApiServer.start(Integer.getInteger("apistub.port", 0));
        System.setProperty("arabarts.api", server.apiUrl());
        System.out.println("API server: " + server.apiUrl());

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = launcher.setClassName(app, found.get(0).activityInfo.name);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            intent = null;
            // the screen has 5 seconds to answer the server and move on by itself
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
