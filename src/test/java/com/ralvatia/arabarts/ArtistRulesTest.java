package com.ralvatia.arabarts;

import static com.ralvatia.arabarts.ArtistJobsTest.asBuyer;
import static com.ralvatia.arabarts.ArtistJobsTest.count;
import static com.ralvatia.arabarts.ArtistJobsTest.openDrawerItem;
import static com.ralvatia.arabarts.ArtistJobsTest.profile;
import static com.ralvatia.arabarts.ArtistJobsTest.row;
import static com.ralvatia.arabarts.ArtistJobsTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.contactArtist.ContactArtistActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.Stream;

public class ArtistRulesTest extends AppTestBase {

    private static void as(String token, int type) {
        UserLocaleDataSource.getInstance().setUserToken(token);
        UserLocaleDataSource.getInstance().setUserTypeId(type);
    }

    private static ContactArtistActivity contact(long artistId) {
        ContactArtistActivity c = launch(ContactArtistActivity.class, new Intent().putExtra("artistId", artistId));
        waitFor(() -> text(c, R.id.artist_name_contact).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return c;
    }

    /** Idles the main looper for a while, so the list's delayed page loads run meanwhile. */
    private static void idleFor(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Adds artists of type 2 (ids from 100), followed by the seed buyer 5 when asked. */
    private void addArtists(int count, boolean followed) {
        synchronized (server.state) {
            for (int i = 0; i < count; i++) {
                ApiServer.User u = new ApiServer.User();
                u.id = 100L + i;
                u.user_type_id = 2;
                u.first_name_en = "Extra" + i;
                server.state.users.add(u);
                if (followed) server.state.follows.get(5L).add(u.id);
            }
        }
    }

    private static String name(RecyclerView list, int position) {
        return text(row(list, position).itemView, R.id.artist_name_follow).trim();
    }

    private void setLink(long user, int type, String url) {
        synchronized (server.state) {
            for (ApiServer.Link l : server.state.user(user).links) if (l.link_type_id == type) l.url = url;
        }
    }

    /** The artwork's artist name and photo and a followed artist's card hand the id on as text. */
    @Test
    public void profileEntriesHandTheArtistIdOn() {
        asBuyer();
        ArtworkDetailsActivity details = launch(ArtworkDetailsActivity.class, new Intent().putExtra("artworkId", 30L));
        waitFor(() -> text(details, R.id.artist_name_txt_view).length() > 0);
        for (int view : new int[]{R.id.artist_name_txt_view, R.id.artist_image}) {
            details.findViewById(view).performClick();
            assertEquals("1", next(details, ArtistDetailsActivity.class).getIntent().getStringExtra("artistId"));
        }
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.followers_title);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        row(list, 1).itemView.performClick();
        ArtistDetailsActivity a = next(d, ArtistDetailsActivity.class);
        waitFor(() -> text(a, R.id.name).length() > 0);
        assertEquals("Omar Khalil", text(a, R.id.name));
    }

    /** No follow button for a guest on the profile and the contact screen, nor for an artist on the contact screen. */
    @Test
    public void followHiddenForGuestsAndArtists() {
        as("", 0);
        ArtistDetailsActivity a = profile("1");
        assertEquals(View.GONE, a.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, contact(1).findViewById(R.id.follow_artist_btn).getVisibility());
        as("Bearer tok-artist-2", 2);
        assertEquals(View.GONE, contact(1).findViewById(R.id.follow_artist_btn).getVisibility());
    }

    /** Without artworks, views and followers the titles are singular, and absent links hide their buttons. */
    @Test
    public void profileSingularTitlesAndLinks() {
        synchronized (server.state) {
            ApiServer.User u = new ApiServer.User();
            u.id = 100L;
            u.user_type_id = 1;
            u.first_name_en = "New";
            server.state.users.add(u);
        }
        asBuyer();
        ArtistDetailsActivity a = profile("100");
        assertEquals("Artwork", text(a, R.id.artWorksTitle));
        assertEquals("Follower", text(a, R.id.followersTitle));
        assertEquals("View", text(a, R.id.viewsCountTitle));
        assertEquals("0", text(a, R.id.viewsCount));
        assertEquals(View.GONE, a.findViewById(R.id.fb_contact).getVisibility());

        setLink(4, 3, "www.pinterest.com/salmaidrissi");
        ArtistDetailsActivity salma = profile("4");
        assertEquals(View.GONE, salma.findViewById(R.id.fb_contact).getVisibility());
        salma.findViewById(R.id.pinterest_contact).performClick();
        assertEquals("https://www.pinterest.com/salmaidrissi", shadowOf(salma).getNextStartedActivity().getDataString());
    }

    /** Following nobody shows no_followers_found; unfollowing offline keeps the row and the follow. */
    @Test
    public void followingEmptyAndOffline() {
        synchronized (server.state) {
            server.state.follows.get(6L).clear();
        }
        as("Bearer tok-buyer-6", 3);
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.followers_title);
        View empty = section(d).findViewById(R.id.no_followers_found);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        asBuyer();
        DashboardActivity buyer = launch(DashboardActivity.class, null);
        openDrawerItem(buyer, R.string.followers_title);
        RecyclerView list = section(buyer).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        shadowOf((ConnectivityManager) buyer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(list, 0).itemView.findViewById(R.id.icon_follow).performClick();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(list));
        synchronized (server.state) {
            assertTrue(server.state.follows.get(5L).contains(1L));
        }
    }

    /**
     * Contact links: one without a scheme gets https, an invalid one shows notValidUrl; no WhatsApp or
     * Viber rows without those links; a refused call permission asks nothing; an unknown artist
     * shows the connection error.
     */
    @Test
    public void contactRules() {
        asBuyer();
        setLink(2, 2, "www.behance.net/laylamansour");
        setLink(2, 5, "not a link");
        ContactArtistActivity c = contact(2);
        assertEquals(View.GONE, c.findViewById(R.id.whatsapp_contact_layout).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.viber_contact_layout).getVisibility());
        c.findViewById(R.id.behance_contact).performClick();
        assertEquals("https://www.behance.net/laylamansour", shadowOf(c).getNextStartedActivity().getDataString());
        c.findViewById(R.id.twitter_contact).performClick();
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(c.getString(R.string.notValidUrl), ShadowToast.getTextOfLatestToast());

        c.findViewById(R.id.phone_contact_linear_layout).performClick();
        shadowOf(c).getNextStartedActivity(); // the system's permission screen
        c.onRequestPermissionsResult(shadowOf(c).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        ShadowToast.reset();
        contact(99);
        assertEquals(c.getString(R.string.connectionError), ShadowToast.getTextOfLatestToast());
    }

    /** An unknown artist's profile tells the connection error. */
    @Test
    public void unknownArtistProfileShowsTheError() {
        asBuyer();
        launch(ArtistDetailsActivity.class, new Intent().putExtra("artistId", "99"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.connectionError), ShadowToast.getTextOfLatestToast());
    }

    /** A further page of artists that comes back empty while the total says more: the pages after it still load. */
    @Test
    public void artistsPagingGoesOnAfterAnEmptyPage() {
        addArtists(36, false);
        synchronized (server.state) {
            // the artists list's second answer (the second page) is empty
            server.state.users = new ArrayList<ApiServer.User>(server.state.users) {
                int lists;

                @Override
                public Stream<ApiServer.User> stream() {
                    return ++lists == 2 ? Stream.empty() : super.stream();
                }
            };
        }
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.artists_amateurs);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        assertEquals(13, count(list)); // 12 of the 38 artists and the paging footer
        row(list, 11);
        waitFor(() -> count(list) == 25); // the third page and the footer
        row(list, 23);
        waitFor(() -> count(list) == 26);
        assertEquals("Extra35", name(list, 25));
    }

    /** A further page of followed artists that is not fetched (the network dropped) is asked for again on scrolling. */
    @Test
    public void followingPageNotFetchedIsAskedAgain() {
        addArtists(12, true);
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.followers_title);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 13); // 12 of the 14 followed artists and the paging footer
        ConnectivityManager network = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        row(list, 11);
        shadowOf(network).setActiveNetworkInfo(null);
        idleFor(3000);
        shadowOf(network).setActiveNetworkInfo(online);
        row(list, 0); // scrolling up and down again
        row(list, 5);
        row(list, 11);
        waitFor(() -> count(list) == 14);
        assertEquals("Extra11", name(list, 13));
    }

    /** Leaving the list while a further page loads, then coming back: the list shows the first page again. */
    @Test
    public void followingPageArrivingAfterLeavingIsDropped() {
        addArtists(12, true);
        asBuyer();
        DashboardActivity d = launch(DashboardActivity.class, null);
        openDrawerItem(d, R.string.followers_title);
        RecyclerView list = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 13);
        row(list, 11);
        openDrawerItem(d, R.string.nav_settings);
        idleFor(3000);
        openDrawerItem(d, R.string.followers_title);
        RecyclerView again = section(d).findViewById(R.id.recycler_view);
        waitFor(() -> count(again) == 13);
        assertEquals("Ahmed Hassan", name(again, 0));
    }
}
