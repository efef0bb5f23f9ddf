package com.ralvatia.arabarts;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The application Robolectric creates for every test (robolectric.properties: application=...).
 * It does four things a device does and Robolectric does not:
 *  - Retrofit picks its callback executor once, from System.getProperty("java.vm.name"): "Dalvik" means
 *    "deliver on the main looper". On the JVM it delivers on OkHttp's thread instead, so the property is
 *    set to "Dalvik" just while retrofit2.Platform initialises in this sandbox.
 *  - Content providers from the (merged) manifest, e.g. picasso's PicassoProvider that Picasso.get() needs,
 *    are created and attached before Application.onCreate, as Android does.
 *  - The installed package carries a signing certificate, as a signed APK does (SplashActivity logs its hash).
 *  - The media store (authority "media") keeps inserted images as files and answers their paths, as a device's
 *    MediaStore provider does (MediaStore.Images.Media.insertImage, DATA queries, content streams).
 */
public class TestArabArtsApp extends CustomApplication {

    @Override
    public void onCreate() {
        initRetrofitForMainLooper();
        installManifestContentProviders();
        installMediaStore();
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

    private void installMediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        MediaStoreProvider provider = new MediaStoreProvider();
        provider.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal(info.authority, provider);
    }

    /**
     * Media store rows: row n is the file media/n.jpg under the app's files directory, read and
     * written through the resolver's streams of its uri.
     */
    private class MediaStoreProvider extends ContentProvider {
        private long rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = file(++rows);
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Uri row = ContentUris.withAppendedId(uri, rows);
            ShadowContentResolver resolver = shadowOf(getContentResolver());
            resolver.registerInputStreamSupplier(row, () -> open(() -> new FileInputStream(file)));
            resolver.registerOutputStreamSupplier(row, () -> open(() -> new FileOutputStream(file)));
            return row;
        }

        /** The DATA path of the row named by the uri, or by "_id=?" over a table uri. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            long id = selection != null ? Long.parseLong(args[0]) : ContentUris.parseId(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            if (id >= 1 && id <= rows) cursor.addRow(new Object[] {file(id).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return file(ContentUris.parseId(uri)).delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        private File file(long id) {
            return new File(getFilesDir(), "media/" + id + ".jpg");
        }
    }

    private interface Opener<T> {
        T open() throws IOException;
    }

    private static <T> T open(Opener<T> opener) {
        try {
            return opener.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
