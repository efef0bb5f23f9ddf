/*
 * Drives the browse, category, filter, details, share, like and favourites screens under
 * Robolectric against the API server held by the base class, and checks both the views and
 * `server.state`. The static helpers here (dashboard, count, row, cards, heart, online, drawer,
 * shown, details) are also imported by ArtworkRulesTest. Each helper ends by idling the main
 * looper or waiting on a condition, so the next assertion sees settled views. `server.state` is
 * read and changed only under its own lock. Tests that switch the app to Arabic put back the
 * device locale in a finally block.
 */
package com.ralvatia.arabarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.favoritesList.FavoritesListFragment;
import com.ralvatia.arabarts.filter.FilterActivity;
import com.ralvatia.arabarts.filter.FilterFragment;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.utils.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/** Browse, categories, filter, details, share, like, favourites. */
public class ArtworkJobsTest extends AppTestBase {

    @Before
    public void freshProcessState() {
        // Runs before every test so that a filter or resume flag left by an earlier test does not
        // change what this test's screens load.
        resetScreenStatics();
    }

    /** Screens keep some state in statics, which a new process would start without. */
    static void resetScreenStatics() {
        // Reset to false so the favourites fragment starts as on a first creation, not as if it
        // were being resumed.
        ReflectionHelpers.setStaticField(FavoritesListFragment.class, "isResume", false);
        // Null, so no search object remembered from an earlier filter narrows the list or
        // pre-fills the filter screen.
        ReflectionHelpers.setStaticField(FilterFragment.class, "filterObject", null);
    }

    /** The dashboard of a stored user (token "" and type 0: a guest), its first page shown. */
    static DashboardActivity dashboard(String token, int type) {
        // The stored token and user type are set before the launch, so the dashboard starts as
        // that user from its first request.
        UserLocaleDataSource.getInstance().setUserToken(token);
        UserLocaleDataSource.getInstance().setUserTypeId(type);
        DashboardActivity d = launch(DashboardActivity.class, null);
        // Waits for the first page. The count includes the footer row, so any non-zero value means
        // the page has been bound.
        waitFor(() -> count(d) > 0);
        return d;
    }

    static int count(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        // Before the adapter is attached this reports 0, so waitFor keeps polling instead of
        // failing on a null adapter.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The card (or footer) at a position, scrolled into view. */
    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Scrolling near the end of the list is also how the tests make the dashboard ask for the
        // next page.
        list.scrollToPosition(position);
        // Idling lets layout run. Without it the holder for a position that was just scrolled to
        // can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "title | category" of the first n cards. */
    static List<String> cards(Activity a, int n) {
        List<String> out = new ArrayList<>();
        // row is called once for each field, so each lookup scrolls to the position again and
        // never reads a holder that has since been recycled.
        for (int i = 0; i < n; i++) out.add(text(row(a, i), R.id.art_name) + " | " + text(row(a, i), R.id.category));
        return out;
    }

    static int heart(View card) {
        // Gives the drawable resource the heart was inflated from, so a liked card compares equal
        // to R.drawable.favorite and an unliked one to favorite_outline.
        return shadowOf(((ImageView) card.findViewById(R.id.icon_fav)).getDrawable()).getCreatedFromResId();
    }

    static void online(Activity a, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available, and connected. Only
        // the state and the connected flag follow `on`, so the app sees a Wi-Fi network that is
        // present but disconnected when offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    /** Clicks the drawer item with this title. */
    static void drawer(DashboardActivity d, int title) {
        ListView items = d.findViewById(R.id.navigationList);
        // Matches the localized title against each drawer item and clicks every match. The
        // trailing idle then runs the fragment change the click posts.
        for (int i = 0; i < items.getCount(); i++)
            if (d.getString(title).equals(items.getItemAtPosition(i)))
                items.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ArtworkDetailsActivity shown(ArtworkDetailsActivity a) {
        // The content layout turns visible only once the artwork has loaded, so a returned
        // activity already has its fields bound.
        waitFor(() -> a.findViewById(R.id.content_linear_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    boolean liked(long user, long artwork) {
        // Locked because the server's threads change the same state while the app's requests are
        // handled.
        synchronized (server.state) {
            return server.state.likes.get(user).contains(artwork);
        }
    }

    int views(long artwork) {
        synchronized (server.state) {
            return server.state.artwork(artwork).number_of_views;
        }
    }

    @Test
    public void browseShowsNewestPageInTheLanguageLoadsMoreAndStartsFromTheCache() {
        Locale device = Locale.getDefault();
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "ar");
        try {
            DashboardActivity d = dashboard("", 0);
            // With the language set to Arabic, the first card's title and category come back in
            // Arabic.
            assertEquals(13, count(d)); // 12 cards and the footer
            assertEquals("صباح في سيوة | لوحات", cards(d, 1).get(0));
            // Going offline before reaching the last card means the next-page load cannot run, so
            // the footer shows its retry button.
            online(d, false);
            row(d, 11); // the last card, reached with no network
            View footer = row(d, 12);
            assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_btn).getVisibility());
            online(d, true);
            // Back online, the footer button loads page two: 24 cards plus the footer gives 25.
            footer.findViewById(R.id.footer_btn).performClick();
            waitFor(() -> count(d) == 25);
            // Position 12 was the footer before, and is now the first card of the second page.
            assertEquals("وشاح حرير بالخط العربي", text(row(d, 12), R.id.art_name));

            // With the server stopped, a fresh dashboard can only fill its first rows from the
            // local cache, which must keep the server's order.
            server.stop();
            DashboardActivity next = launch(DashboardActivity.class, null);
            waitFor(() -> count(next) > 0);
            assertEquals("صباح في سيوة", text(row(next, 0), R.id.art_name));
            assertEquals("كرسي اللوتس", text(row(next, 1), R.id.art_name));
        } finally {
            // Restored here because setLocale changes the process default, which would otherwise
            // leak into later tests.
            Locale.setDefault(device);
        }
    }

    @Test
    public void categoryButtonsShowOneCategoryAndTheActiveOneAgainShowsAll() {
        DashboardActivity d = dashboard("", 0);
        d.findViewById(R.id.paintingsLayout).performClick();
        // Ten items, and the loop reads all ten as paintings, so no footer row follows this
        // category's list.
        waitFor(() -> count(d) == 10);
        for (String card : cards(d, 10)) assertTrue(card, card.endsWith("| Paintings"));
        d.findViewById(R.id.furnitureLayout).performClick();
        waitFor(() -> count(d) == 6);
        for (String card : cards(d, 6)) assertTrue(card, card.endsWith("| Painted Furniture"));
        d.findViewById(R.id.handicraftsLayout).performClick();
        waitFor(() -> count(d) == 10);
        HashSet<String> kinds = new HashSet<>();
        // Keeps the text after "| " in each "title | category" string, so only the category names
        // are compared.
        for (String card : cards(d, 10)) kinds.add(card.substring(card.indexOf("| ") + 2));
        assertEquals(new HashSet<>(Arrays.asList("Jewelry", "Accessories", "Charms", "Miscellaneous")), kinds);
        // Clicking the category that is already active clears it, which brings back the unfiltered
        // first page of 12 cards plus the footer.
        d.findViewById(R.id.handicraftsLayout).performClick();
        waitFor(() -> count(d) == 13);
        assertEquals("Morning in Siwa | Paintings", cards(d, 1).get(0));
    }

    /** Clicks the dashboard's filter action and returns the filter screen, its data bound. */
    static FilterActivity openFilter(DashboardActivity d) {
        // The filter action is found by its text among the toolbar's touchable views, because its
        // view id is not used here.
        for (View v : d.findViewById(R.id.toolbar).getTouchables())
            if (v instanceof TextView && d.getString(R.string.filter).contentEquals(((TextView) v).getText()))
                v.performClick();
        FilterActivity f = next(d, FilterActivity.class);
        // The material spinner gets its adapter only once the server's lookups arrive, so waiting
        // on it means the screen is bound.
        waitFor(() -> ((Spinner) f.findViewById(R.id.sp_material)).getAdapter() != null);
        return f;
    }

    @Test
    public void filterActionNarrowsTheListToMatchingArtworksAndReopensWithTheSearch() {
        synchronized (server.state) { // "Original" (id 1) listed last, so ids are not positions
            // Moving the first purchase option to the end makes list positions differ from ids.
            // This catches code that sends a position where an id is expected.
            server.state.lookups.get("purchaseoptions").add(server.state.lookups.get("purchaseoptions").remove(0));
        }
        DashboardActivity d = dashboard("", 0);
        FilterActivity f = openFilter(d);
        Spinner materials = f.findViewById(R.id.sp_material);
        assertEquals(14, materials.getCount()); // "all materials" and the 13 of the server
        View screen = f.getWindow().getDecorView();
        // The price range shown comes from the server's lowest and highest prices.
        assertEquals("90", text(screen, R.id.txt_min));
        assertEquals("25000", text(screen, R.id.txt_max));

        materials.setSelection(1); // Oil colours
        ((Spinner) f.findViewById(R.id.sp_status)).setSelection(3); // Original
        CrystalRangeSeekbar price = f.findViewById(R.id.seek_bar);
        // The drag starts at the right edge, where the upper thumb sits, and releases at 43% of
        // the width.
        drag(price, price.getWidth() - 1, price.getWidth() * 0.43f); // the upper bound to about 10600
        // Saved so the reopened filter can be checked against the exact value shown, not a
        // computed one.
        String max = text(screen, R.id.txt_max);
        f.findViewById(R.id.ch_framed).performClick();
        f.findViewById(R.id.btn_apply).performClick();
        assertTrue(f.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the filter's
        // result intent is handed to the dashboard here.
        shadowOf(d).receiveResult(f.getIntent(), Activity.RESULT_OK, shadowOf(f).getResultIntent());
        waitFor(() -> count(d) == 1);
        // Oil colours alone also gives Nile at Dusk, Desert Caravan and the Grandmother portrait.
        assertEquals("Morning in Siwa | Paintings", cards(d, 1).get(0));

        // A second open must show the previous search, restored from what the apply step kept.
        FilterActivity again = openFilter(d);
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_material)).getSelectedItemPosition());
        assertEquals(max, text(again.getWindow().getDecorView(), R.id.txt_max));
        assertTrue(((CheckBox) again.findViewById(R.id.ch_framed)).isChecked());
        assertEquals("Original", text(again, R.id.txt_sp_status));

        // Launching again with the same intent only has to bind the lists without crashing, as
        // after a configuration change.
        FilterActivity recreated = launch(FilterActivity.class, again.getIntent()); // e.g. after a rotation
        waitFor(() -> ((Spinner) recreated.findViewById(R.id.sp_material)).getAdapter() != null);
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // A down at fromX and an up at toX with the same timestamp and no move events. The test
        // relies on the bar placing the pressed thumb where it is released.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void detailsShowTheArtworkFieldsAndOnlyAFirstViewCounts() {
        DashboardActivity d = dashboard("", 0);
        row(d, 0).performClick();
        ArtworkDetailsActivity a = shown(next(d, ArtworkDetailsActivity.class));
        // The whole screen's text is joined into one string, so each field is checked by
        // containment wherever it is laid out.
        String screen = screenText(a);
        for (String field : new String[] {"Morning in Siwa", "9500 EGP", "Ahmed Hassan", "Materials: Oil colours",
                "Work done on: Canvas", "Signed: Front", "Framed: Yes", "Dimensions: 40x70"})
            assertTrue(field + " in " + screen, screen.contains(field));
        // These views hold fields of other categories, and a painting must hide every one of them.
        for (int absent : new int[] {R.id.furniture_unit_txt_view, R.id.insulating_material_txt_view,
                R.id.decoration_material_txt_view, R.id.accessory_type_txt_view, R.id.misc_art_txt_view})
            assertEquals(View.GONE, a.findViewById(absent).getVisibility());
        // The first open counts one view on the server.
        assertEquals(391, views(30));

        // Opening the same artwork again with the same intent must leave the server's count
        // unchanged.
        shown(launch(ArtworkDetailsActivity.class, a.getIntent()));
        assertEquals(391, views(30));
    }

    static ArtworkDetailsActivity details(long artworkId) {
        // Starts the details screen straight from an artworkId extra, without a dashboard behind
        // it.
        return shown(launch(ArtworkDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArtworkDetailsActivity.class).putExtra("artworkId", artworkId)));
    }

    @Test
    public void shareSendsTheArtworkLinkThroughAChooser() {
        ArtworkDetailsActivity a = details(30);
        a.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser. The real send intent is carried inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://artmarket.example/en/paintings/30-morning-in-siwa", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buyerHeartFlipsTheLikeOnTheServerInTheListAndInTheDetails() {
        // User type 3 with a stored bearer token is how the tests sign in a buyer.
        DashboardActivity d = dashboard("Bearer tok-buyer-5", 3);
        assertEquals(R.drawable.favorite, heart(row(d, 0))); // Morning in Siwa, liked
        row(d, 0).findViewById(R.id.icon_fav).performClick();
        // Waits on the server's like set rather than on the icon, so the assertion that follows
        // checks the list caught up with the server.
        waitFor(() -> !liked(5, 30));
        assertEquals(R.drawable.favorite_outline, heart(row(d, 0)));

        row(d, 0).performClick();
        ArtworkDetailsActivity a = shown(next(d, ArtworkDetailsActivity.class));
        ImageView fav = a.findViewById(R.id.fav_btn);
        assertEquals(R.drawable.favorite_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        waitFor(() -> liked(5, 30));
        assertEquals(R.drawable.favorite, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // Going back sets the details screen's result. Delivering it to the dashboard is what lets
        // the list row show the new like state.
        a.onBackPressed();
        shadowOf(d).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(R.drawable.favorite, heart(row(d, 0)));

        server.stop(); // a failed toggle is told and put back
        // With the server stopped, the toggle fails. The row must return to its earlier heart and
        // the server's like must stay.
        row(d, 0).findViewById(R.id.icon_fav).performClick();
        waitFor(() -> string(R.string.connectionError).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorite, heart(row(d, 0)));
        assertTrue(liked(5, 30));
    }

    @Test
    public void guestHeartAsksForABuyerLoginAfterWhichTheLikeResumes() {
        DashboardActivity d = dashboard("", 0);
        row(d, 1).findViewById(R.id.icon_fav).performClick(); // Lotus Chair
        // A guest has no account that can like, so the click only raises this dialog and sends no
        // request.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.login_as_buyer), text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LandingActivity landing = next(d, LandingActivity.class);

        // Sets up the Facebook sign-in the landing screen's buyer login uses.
        signInToFacebook("10005", "Karim Nabil", "buyer@example.com");
        landing.findViewById(R.id.buyerLogin).performClick();
        DashboardActivity buyer = next(landing, DashboardActivity.class);
        // The artwork the guest tried to like travels through landing into the new dashboard's
        // intent as a string extra.
        assertEquals("29", buyer.getIntent().getStringExtra("ARTWORK_ID"));
        shown(next(buyer, ArtworkDetailsActivity.class));
        // Once signed in, the buyer dashboard opens that artwork's details and finishes the
        // pending like on the server.
        waitFor(() -> liked(5, 29));
    }

    @Test
    public void favouritesListTheLikedArtworksInPagesAndRemovingOneUnlikesIt() {
        synchronized (server.state) {
            // A LinkedHashSet keeps insertion order, so the buyer has 14 likes, enough for more
            // than one page of favourites.
            server.state.likes.put(5L, new LinkedHashSet<>(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L, 12L, 13L, 14L)));
            // A null thumbnail for this artwork checks how a row without an image is laid out.
            server.state.artwork(1).image_thumbnail_url = null; // Nile at Dusk, the last row
        }
        Locale device = Locale.getDefault();
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "ar");
        try {
            DashboardActivity d = dashboard("Bearer tok-buyer-5", 3);
            drawer(d, R.string.favorites_title);
            // Thirteen is the first page of 12 favourites plus the footer.
            waitFor(() -> d.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FavoritesListFragment
                    && count(d) == 13);
            assertEquals("كرسي بالزهور", text(row(d, 0), R.id.art_name));
            // Scrolling to the last card of the first page loads the remaining 2, and no footer
            // follows: 14 rows.
            row(d, 11);
            waitFor(() -> count(d) == 14);
            assertEquals("النيل عند الغروب", text(row(d, 13), R.id.art_name));
            // The row with no thumbnail must use the default photo height, not a height left over
            // from a recycled row.
            assertEquals(d.getResources().getDimensionPixelSize(R.dimen.art_photo_height),
                    row(d, 13).findViewById(R.id.art_photo).getLayoutParams().height); // not a recycled row's crop height

            row(d, 0).findViewById(R.id.icon_fav).performClick();
            // Unliking from favourites removes the row once the server drops the like, so the list
            // shrinks from 14 to 13.
            waitFor(() -> !liked(5, 14));
            assertEquals(13, count(d));
            assertEquals("طبق نحاسي محفور", text(row(d, 0), R.id.art_name));

            online(d, false); // unliking the last row offline keeps it
            // Offline, the click must neither remove the row nor shift the list.
            row(d, 12).findViewById(R.id.icon_fav).performClick();
            assertEquals(13, count(d));
            assertEquals("النيل عند الغروب", text(row(d, 12), R.id.art_name));

            online(d, true); // an unlike the server never gets puts the row back
            server.stop();
            // The request reaches no server, so after the failure the unliked row is put back and
            // the count returns to 13.
            row(d, 0).findViewById(R.id.icon_fav).performClick();
            waitFor(() -> count(d) == 13);
            assertEquals("طبق نحاسي محفور", text(row(d, 0), R.id.art_name));
        } finally {
            Locale.setDefault(device);
        }
    }
}
