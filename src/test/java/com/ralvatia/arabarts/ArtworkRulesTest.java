/*
 * Checks narrower rules behind the artwork screens: where paging ends, which filter fields reach
 * the server, when the local cache drops rows, what an artist's heart does, and how favourites
 * behave offline, empty and with an expired token. It reuses ArtworkJobsTest's static helpers and
 * resets the same screen statics before each test. One test calls the remote data source directly
 * to read the server's total. Another drives the local cache with no screen at all.
 */
package com.ralvatia.arabarts;

import static com.ralvatia.arabarts.ArtworkJobsTest.cards;
import static com.ralvatia.arabarts.ArtworkJobsTest.count;
import static com.ralvatia.arabarts.ArtworkJobsTest.dashboard;
import static com.ralvatia.arabarts.ArtworkJobsTest.details;
import static com.ralvatia.arabarts.ArtworkJobsTest.drawer;
import static com.ralvatia.arabarts.ArtworkJobsTest.online;
import static com.ralvatia.arabarts.ArtworkJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.locale.ArtWorkLocaleDataSource;
import com.ralvatia.arabarts.data.artwork.source.remote.ArtworkRemoteDataSource;
import com.ralvatia.arabarts.data.filter.Material;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.data.filter.Signing;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.favoritesList.FavoritesListFragment;
import com.ralvatia.arabarts.landing.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The rules the artwork jobs rest on: paging ends, filter fields, the cache, the like and favourites branches. */
public class ArtworkRulesTest extends AppTestBase {

    @Before
    public void freshProcessState() {
        // Same reset as ArtworkJobsTest, so the two classes do not share a remembered filter or
        // resume flag.
        ArtworkJobsTest.resetScreenStatics();
    }

    @Test
    public void pagingStopsAtTheServerTotal() {
        DashboardActivity d = dashboard("", 0);
        row(d, 11);
        // After the second page: 24 cards plus the footer.
        waitFor(() -> count(d) == 25);
        row(d, 23);
        // Pages of 12, 12 and 6 give 30 rows.
        waitFor(() -> count(d) == 30); // 30 public artworks: the third page has 6 and no footer follows
        assertEquals("Nile at Dusk", text(row(d, 29), R.id.art_name));
        // Checked again after reading row 29. Reaching the end must not ask for a fourth page or
        // add a footer.
        assertEquals(30, count(d));
    }

    /** Total the server finds for a search sent as the artworks list sends it. */
    private int total(SearchObject search) {
        // Page 1 with size 12, as the dashboard's first request, so the total matches what the
        // list would be told.
        ArtWorksRequest request = new ArtWorksRequest();
        request.setPageNumber(1);
        request.setPageSize(12);
        request.setSearchObject(search);
        // A one-element array lets the anonymous callback write the result. -1 marks "no answer
        // yet", since a real total is never negative.
        int[] total = {-1};
        // An empty token with type 0 is the guest request, and "all" asks for every category.
        ArtworkRemoteDataSource.getInstance().getAllArtWorksWithToken("", 0, request, "all", new ArtworkDataSource.ArtworkTableCallback() {
            @Override public void onSuccessJson(ArtWorksJson json) { total[0] = json.getTotalRecords(); }
            @Override public void onSuccess(ArrayList<ArtWorkTable> tables) { }
            @Override public void noDataAvailable() { }
            @Override public void onError() { }
            @Override public void onServerError() { }
            @Override public void onConnectionError() { }
            @Override public void onAuthenticationError() { }
            @Override public void onCustomError(@NonNull String message) { }
        });
        waitFor(() -> total[0] >= 0);
        return total[0];
    }

    @Test
    public void filterSendsOnlyTheFieldsThatAreSet() {
        SearchObject search = new SearchObject();
        Material allMaterials = new Material();
        // Material id 0 is the "all materials" entry, which must leave the material out of the
        // request.
        allMaterials.setId(0);
        search.setMaterial(allMaterials);
        search.setMaxPrice(-1);
        search.setFramed(false);
        search.setCoveredGlass(false);
        assertEquals(30, total(search)); // id 0, no upper price and unticked boxes narrow nothing
        search.setMaxPrice(0);
        // Unlike -1, a maximum of 0 is sent as a real bound, and no artwork costs 0 or less.
        assertEquals(0, total(search)); // an upper price of 0 is sent
        search.setMaxPrice(-1);
        Signing back = new Signing();
        back.setId(2);
        search.setSigning(back);
        search.setCoveredGlass(true);
        // Signing id 2 together with covered glass narrows the 30 artworks to the two named.
        assertEquals(2, total(search)); // Old Cairo Alley and Blue Door
    }

    @Test
    public void cacheDropsRowsNotLikedOnlyOnceItHoldsMoreThanAPage() {
        ArtWorkLocaleDataSource cache = ArtWorkLocaleDataSource.getInstance();
        // Rows are saved one at a time with a trim after each, so every cache size from 1 to 13 is
        // tried.
        for (int id = 1; id <= 13; id++) {
            ArtWorkTable row = new ArtWorkTable();
            row.setArtWorkId(String.valueOf(id));
            // Only ids 1 and 2 are liked.
            row.setIsLikedByMe(id <= 2 ? 1 : 0);
            row.save();
            cache.deleteOldArtWorks();
            // At 12 rows, one page, the trim keeps everything.
            if (id == 12) assertEquals(12, cache.getTotalNumberOfAllArtWorksLocally(true)); // a page stays
        }
        // The 13th row takes the cache past a page, so the trim drops every unliked row and keeps
        // the 2 liked ones.
        assertEquals(2, cache.getTotalNumberOfAllArtWorksLocally(true)); // over a page: the liked rows stay
        assertEquals(2, cache.getTotalNumberOfAllFavArtWorksLocally(true));
    }

    @Test
    public void artistHasNoDetailsHeartAndTheListHeartLogsOutToLandingWithTheArtwork() {
        // User type 2 with the artist token is how the tests sign in an artist.
        DashboardActivity d = dashboard("Bearer tok-artist-1", 2);
        // An artist cannot like from the details screen, so its heart is hidden.
        assertEquals(View.GONE, details(30).findViewById(R.id.fav_btn).getVisibility());
        row(d, 0).findViewById(R.id.icon_fav).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LandingActivity landing = next(d, LandingActivity.class);
        // The artwork the heart was pressed on is carried to landing as a string extra.
        assertEquals("30", landing.getIntent().getStringExtra("ARTWORK_ID"));
        // Logging out also empties the local artwork cache.
        assertEquals(0, ArtWorkLocaleDataSource.getInstance().getTotalNumberOfAllArtWorksLocally(true));
        String[] token = new String[1];
        // The token is read right after this call, so the check relies on the callback running
        // before getUserLocally returns.
        UserLocaleDataSource.getInstance().getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override public void onSuccess(User user) { token[0] = user.getToken(); }
            @Override public void onServerError() { }
            @Override public void onConnectionError() { }
            @Override public void onAuthenticationError() { }
            @Override public void onCustomError(@NonNull String error) { }
        });
        // Either null or empty counts as logged out.
        assertTrue(token[0] == null || token[0].isEmpty());
    }

    @Test
    public void favouritesOfflineShowTheLocallyLikedRowsAndNoneShowTheMessage() {
        DashboardActivity d = dashboard("Bearer tok-buyer-5", 3);
        drawer(d, R.string.favorites_title);
        waitFor(() -> d.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FavoritesListFragment
                && count(d) == 4);
        // Switching away and back makes the favourites list load again, this time while offline.
        drawer(d, R.string.art_works);
        online(d, false);
        drawer(d, R.string.favorites_title);
        // At least 4, since the offline list is built from the locally cached liked rows.
        waitFor(() -> count(d) >= 4);
        HashSet<String> shown = new HashSet<>();
        // Compared as a set of titles because the offline order is not asserted.
        for (String card : cards(d, 4)) shown.add(card.substring(0, card.indexOf(" |")));
        assertEquals(new HashSet<>(Arrays.asList("Morning in Siwa", "Beaded Keychain", "Blue Eye Charm",
                "Kufic Calligraphy Panel")), shown);

        online(d, true);
        synchronized (server.state) {
            // With the server's like set empty, the next online load finds no favourites and shows
            // the empty message.
            server.state.likes.get(5L).clear();
        }
        drawer(d, R.string.art_works);
        drawer(d, R.string.favorites_title);
        waitFor(() -> d.findViewById(R.id.no_fav_found).getVisibility() == View.VISIBLE);

        synchronized (server.state) {
            server.state.user(5).token = "tok-renewed"; // the stored token has expired
        }
        // Another drawer item first, so that opening favourites again runs a fresh request with
        // the old token.
        drawer(d, R.string.nav_settings);
        drawer(d, R.string.favorites_title);
        waitFor(() -> string(R.string.authenticationError).equals(ShadowToast.getTextOfLatestToast()));
    }
}
