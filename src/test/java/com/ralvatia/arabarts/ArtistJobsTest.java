/*
 * Drives the artist screens against the stub API server: the paged artists and amateurs lists,
 * artist profiles and their photo, following and unfollowing, the paged list of followed artists,
 * and the contact screen. Helpers change the server's seed data while holding its lock and store
 * the seed buyer in the app's local user store. Tests call asBuyer before launching a screen. Rows
 * are read by scrolling until a view holder is bound, and scrolling near the end of a page also
 * loads the next page. ArtistRulesTest imports the static helpers.
 */
package com.ralvatia.arabarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.artistImage.ArtistImageActivity;
import com.ralvatia.arabarts.contactArtist.ContactArtistActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class ArtistJobsTest extends AppTestBase {

    /** Stores the seed buyer (id 5, follows artists 1 and 3) as the app does after login. */
    static void asBuyer() {
        // Sets only the local store, so a screen picks the buyer up only if it is launched after
        // this call.
        UserLocaleDataSource.getInstance().setUserToken("Bearer tok-buyer-5");
        UserLocaleDataSource.getInstance().setUserTypeId(3);
        UserLocaleDataSource.getInstance().setUserName("Karim Nabil");
    }

    /** Adds artists of a type (ids from 100), and makes the buyer follow them when asked. */
    void addArtists(int count, int type, boolean followed) {
        // Server answers run on other threads, so the seed lists are changed under the same lock
        // the server state offers, never while a request reads them.
        synchronized (server.state) {
            for (int i = 0; i < count; i++) {
                ApiServer.User u = new ApiServer.User();
                // The ids run from 100 to 99 + count, so 12 artists get ids 100 to 111 (Extra0 to
                // Extra11).
                u.id = 100L + i;
                u.user_type_id = type;
                u.first_name_en = "Extra" + i;
                u.first_name_ar = "إضافي" + i;
                server.state.users.add(u);
                // Needs the seed to already hold a follow set for buyer 5, since get(5L) is added
                // to directly.
                if (followed) server.state.follows.get(5L).add(u.id);
            }
        }
    }

    boolean follows(long buyer, long artist) {
        synchronized (server.state) {
            // A buyer with no entry counts as following nobody, not as an error.
            return server.state.follows.getOrDefault(buyer, Collections.<Long>emptySet()).contains(artist);
        }
    }

    static void openDrawerItem(DashboardActivity d, int title) {
        ListView nav = d.findViewById(R.id.navigationList);
        // Matches the drawer rows against the resolved title text and clicks the first row that is
        // equal.
        for (int i = 0; i < nav.getAdapter().getCount(); i++)
            if (d.getString(title).equals(nav.getAdapter().getItem(i))) {
                nav.performItemClick(null, i, i);
                // An always-true condition just idles the main looper once, so the fragment change
                // runs before section reads contentFrame.
                waitFor(() -> true);
                return;
            }
        throw new AssertionError("no drawer item " + d.getString(title));
    }

    static View section(DashboardActivity d) {
        // Gives the fragment currently shown in contentFrame, which is only the new section after
        // openDrawerItem has idled.
        Fragment f = d.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return f.getView();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A view holder exists only after the layout that follows the scroll, hence the wait.
        // Scrolling to a page's last row is also what the tests use to make the list load its next
        // page.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static int count(RecyclerView list) {
        // Returns -1 before an adapter is set, so waits on count > 0 go on until the first answer
        // is shown.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static ArtistDetailsActivity profile(String artistId) {
        // This screen takes the artist id as a String extra. A set adapter on the grid shows that
        // the profile answer has arrived.
        ArtistDetailsActivity a = launch(ArtistDetailsActivity.class,
                new Intent().putExtra("artistId", artistId));
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null);
        return a;
    }

    /** Artists (type 2) page by page, amateurs (type 1) on their button, a card opens the artist. */
    @Test
    public void browseArtistsAndAmateurs() {
        // Together with the seed's two type 2 artists this makes 14, more than one page of 12.
        addArtists(12, 2, false);
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.artists_amateurs);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        assertEquals(13, count(list)); // 12 artists and the paging footer
        assertEquals("Ahmed Hassan", ((TextView) row(list, 0).itemView.findViewById(R.id.artist_name_follow)).getText().toString());
        // Scrolling to row 11, the first page's last row, asks for the second page.
        row(list, 11);
        // 14 items with row 13 an Extra artist means the last 2 artists took the footer's place
        // and no footer is left.
        waitFor(() -> count(list) == 14);
        assertTrue(((TextView) row(list, 13).itemView.findViewById(R.id.artist_name_follow)).getText().toString().startsWith("Extra"));

        // The amateurs button refills the same list with type 1 users: 2 rows and no footer.
        section(d).findViewById(R.id.btn_amateurs).performClick();
        waitFor(() -> count(list) == 2);
        assertEquals("Omar Khalil", ((TextView) row(list, 0).itemView.findViewById(R.id.artist_name_follow)).getText().toString());
        row(list, 1).itemView.performClick();
        ArtistDetailsActivity artist = next(d, ArtistDetailsActivity.class);
        // Row 1 of the amateurs list is user 4, passed on as the text "4".
        assertEquals("4", artist.getIntent().getStringExtra("artistId"));
    }

    /**
     * An artwork's artist name in the list opens the profile with name, bio, country,
     * counts and the artist's artworks; a grid card opens its details; the name there opens the
     * profile again.
     */
    @Test
    public void artistProfile() {
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        RecyclerView artworks = d.findViewById(R.id.recycler_view);
        // Waits for the dashboard's artworks list to be filled before its first row is read.
        waitFor(() -> count(artworks) > 0);
        // Newest first: artwork 30 by Ahmed Hassan.
        row(artworks, 0).itemView.findViewById(R.id.artist_name).performClick();
        ArtistDetailsActivity a = next(d, ArtistDetailsActivity.class);
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(grid) > 0);
        assertEquals("Ahmed Hassan", text(a, R.id.name));
        assertEquals("Painter from Cairo working in oil and acrylic.", text(a, R.id.motto));
        assertEquals("Egypt", text(a, R.id.country));
        // These counts come from the seed: Ahmed Hassan has 11 artworks and 2 followers, and the
        // grid shows all 11 at once.
        assertEquals("11", text(a, R.id.artWorksCount));
        assertEquals("2", text(a, R.id.followersCount));
        assertEquals(11, count(grid));

        row(grid, 0).itemView.performClick();
        ArtworkDetailsActivity details = next(a, ArtworkDetailsActivity.class);
        // The grid's first card is artwork 30, the same artwork the dashboard showed first.
        assertEquals(30L, details.getIntent().getLongExtra("artworkId", 0));

        a.findViewById(R.id.name).performClick();
        ArtistDetailsActivity again = next(a, ArtistDetailsActivity.class);
        // Same readiness check as in profile, for a screen that next launched.
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("Ahmed Hassan", text(again, R.id.name));
    }

    /** The profile photo opens the large image. */
    @Test
    public void artistPhotoFullSize() {
        asBuyer();
        ArtistDetailsActivity a = profile("2");
        a.findViewById(R.id.toolbarImage).performClick();
        ArtistImageActivity image = next(a, ArtistImageActivity.class);
        // The photo's path is handed on as it is stored, relative, in the postimage extra.
        assertEquals("uploads/artists/seed-2.jpg", image.getIntent().getStringExtra("postimage"));
        assertEquals(View.VISIBLE, image.findViewById(R.id.artist_image_in_activity).getVisibility());
    }

    /** Follow and unfollow from the profile and from the contact screen. */
    @Test
    public void followAndUnfollow() {
        asBuyer();
        ArtistDetailsActivity a = profile("2");
        TextView button = a.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Artist 2 starts with no followers and is not followed by buyer 5.
        assertEquals("0", text(a, R.id.followersCount));
        button.performClick();
        // The text and the count change at once on the click, while the server's follow set
        // changes only later, hence the waits on follows.
        assertEquals("Unfollow", button.getText().toString());
        assertEquals("1", text(a, R.id.followersCount));
        waitFor(() -> follows(5, 2));
        button.performClick();
        assertEquals("Follow", button.getText().toString());
        assertEquals("0", text(a, R.id.followersCount));
        waitFor(() -> !follows(5, 2));

        // The contact screen takes a long id. Buyer 5 follows artist 1 in the seed, so its button
        // starts as Unfollow.
        ContactArtistActivity c = launch(ContactArtistActivity.class, new Intent().putExtra("artistId", 1L));
        // An e-mail with an @ shows that the contact answer has been filled in.
        waitFor(() -> text(c, R.id.email_contact).contains("@"));
        TextView contactButton = c.findViewById(R.id.follow_artist_btn);
        assertEquals("Unfollow", contactButton.getText().toString());
        contactButton.performClick();
        assertEquals("Follow", contactButton.getText().toString());
        waitFor(() -> !follows(5, 1));
    }

    /** The buyer's followed artists page by page; unfollowing removes the row and the follow. */
    @Test
    public void followingList() {
        // With the seed's follows of artists 1 and 3 the buyer follows 14 artists: 13 items on the
        // first page, counting the footer.
        addArtists(12, 2, true);
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.followers_title);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        assertEquals(13, count(list)); // 12 followed artists and the paging footer
        assertEquals("Ahmed Hassan", ((TextView) row(list, 0).itemView.findViewById(R.id.artist_name_follow)).getText().toString());
        row(list, 11);
        waitFor(() -> count(list) == 14);

        // Unfollowing Ahmed Hassan leaves 13 rows, all loaded, so the count stays 13 but holds no
        // footer.
        row(list, 0).itemView.findViewById(R.id.icon_follow).performClick();
        waitFor(() -> !follows(5, 1));
        assertEquals(13, count(list));
        assertTrue(((TextView) row(list, 0).itemView.findViewById(R.id.artist_name_follow)).getText().toString().startsWith("Omar"));

        // two rows unfollowed in quick succession, before the list is laid out again
        View omar = row(list, 0).itemView, extra0 = row(list, 1).itemView;
        omar.findViewById(R.id.icon_follow).performClick();
        // Both rows were fetched before either click, so the second click acts on a row whose
        // position has moved after the first removal.
        extra0.findViewById(R.id.icon_follow).performClick();
        waitFor(() -> !follows(5, 3) && !follows(5, 100));
        assertTrue(follows(5, 101));
        // 13 minus the two removed rows leaves 11, led by Extra1 (id 101), still followed.
        assertEquals(11, count(list));
        assertTrue(((TextView) row(list, 0).itemView.findViewById(R.id.artist_name_follow)).getText().toString().startsWith("Extra1"));
    }

    /** Contact details, e-mail chooser, call after the permission and confirmation, links. */
    @Test
    public void contactArtist() {
        asBuyer();
        ArtworkDetailsActivity details = launch(ArtworkDetailsActivity.class, new Intent().putExtra("artworkId", 30L));
        // Waits for the artwork's details so the contact button knows its artist.
        waitFor(() -> text(details, R.id.artist_name_txt_view).length() > 0);
        details.findViewById(R.id.contact_artist_btn).performClick();
        ContactArtistActivity c = next(details, ContactArtistActivity.class);
        waitFor(() -> text(c, R.id.email_contact).length() > 0);
        assertEquals("artist@example.com", text(c, R.id.email_contact));
        assertEquals("+201001234567", text(c, R.id.mobile_number_contact));
        assertEquals("Ahmed Hassan", text(c, R.id.artist_name_contact));
        // The seed artist has no Twitter link, so its button is hidden.
        assertEquals(View.GONE, c.findViewById(R.id.twitter_contact).getVisibility());

        c.findViewById(R.id.email_contact_layout).performClick();
        // The e-mail row starts a chooser that wraps an ACTION_SENDTO intent in EXTRA_INTENT.
        Intent chooser = shadowOf(c).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("artist@example.com", mail.getData().getSchemeSpecificPart());

        c.findViewById(R.id.phone_contact_linear_layout).performClick();
        // The call asks for CALL_PHONE first. The test grants it and passes the granted result to
        // the activity itself.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(c).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(c).getNextStartedActivity(); // the system's permission screen
        shadowOf(c.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        c.onRequestPermissionsResult(shadowOf(c).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A confirmation dialog comes before the call, and only its positive button starts
        // ACTION_CALL with the tel: number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+201001234567", call.getData().toString());

        c.findViewById(R.id.fb_contact).performClick();
        Intent link = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.facebook.com/ahmed.hassan.art", link.getData().toString());
    }
}
