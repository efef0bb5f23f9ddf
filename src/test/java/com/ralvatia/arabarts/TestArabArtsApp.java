package com.ralvatia.arabarts;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The application Robolectric creates for every test (robolectric.properties: application=...).
 * It does three things a device does and Robolectric does not:
 *  - Retrofit picks its callback executor once, from System.getProperty("java.vm.name"): "Dalvik" means
 *    "deliver on the main looper". On the JVM it delivers on OkHttp's thread instead, so the property is
 *    set to "Dalvik" just while retrofit2.Platform initialises in this sandbox.
 *  - Content providers from the (merged) manifest, e.g. picasso's PicassoProvider that Picasso.get() needs,
 *    are created and attached before Application.onCreate, as Android does.
 *  - The installed package carries a signing certificate, as a signed APK does (SplashActivity logs its hash).
 */
public class TestArabArtsApp extends CustomApplication {

    @Override
    public void onCreate() {
        initRetrofitForMainLooper();
        installManifestContentProviders();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        super.onCreate();
    }

    private void initRetrofitForMainLooper() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private void installManifestContentProviders() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (pi.providers == null) return;
            for (ProviderInfo info : pi.providers) {
                ContentProvider p = (ContentProvider) Class.forName(info.name, true, getClassLoader())
                        .getDeclaredConstructor().newInstance();
                p.attachInfo(this, info); // calls onCreate()
                ShadowContentResolver.registerProviderInternal(info.authority, p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
