/*
 * Drives the signed-in artist's own profile under Robolectric: the header and artwork list,
 * account deletion, the Facebook link, editing the profile through the registration wizard, and
 * editing or deleting artworks from a row's menu. The helpers store the seed artist locally, open
 * the profile from the drawer, and reach each wizard page by waiting for the fragment in the
 * content frame. Results from finished activities are handed back to the dashboard by hand,
 * because Robolectric does not deliver them. Server state is read and changed only under its lock,
 * and checks compare the screen with it.
 */
package com.ralvatia.arabarts;

import static com.ralvatia.arabarts.AddArtworkJobsTest.choose;
import static com.ralvatia.arabarts.AddArtworkJobsTest.count;
import static com.ralvatia.arabarts.AddArtworkJobsTest.pickFromGallery;
import static com.ralvatia.arabarts.AddArtworkJobsTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.addArtWork.firstPage.FirstPageFragment;
import com.ralvatia.arabarts.addArtWork.furniturePage.FurniturePageFragment;
import com.ralvatia.arabarts.addArtWork.handmadePage.HandmadePageFragment;
import com.ralvatia.arabarts.addArtWork.miscellaneousPage.MiscellaneousFragment;
import com.ralvatia.arabarts.addArtWork.paintingsPage.PaintingsFragment;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.profile.ProfileFragment;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.register.personalInfo.PersonalInfoFragment;
import com.ralvatia.arabarts.register.userContacts.UserContactsFragment;

import apistub.ApiServer;

import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The signed-in artist's own profile and the artworks on it; edit branches of the other pages. */
public class MyProfileJobsTest extends AppTestBase {

    /**
     * The order that the visible-links strings such as "11000" follow: Facebook, Instagram,
     * Twitter, Pinterest, Behance.
     */
    private static final int[] LINKS = {R.id.fb_contact, R.id.instagram_contact, R.id.twitter_contact,
            R.id.pinterest_contact, R.id.behance_contact};

    @Test
    public void artistSeesOwnProfileAndArtworksWithPendingOnesMarked() {
        DashboardActivity dashboard = openProfile();
        assertEquals("Ahmed Hassan", text(dashboard, R.id.name));
        assertTrue(text(dashboard, R.id.motto).startsWith("Painter from Cairo"));
        assertEquals("Egypt", text(dashboard, R.id.country));
        RecyclerView list = artworks(dashboard);
        synchronized (server.state) {
            // Counted from the server rather than fixed, so both the list size and the header
            // count must equal the artist's artworks there.
            long count = server.state.artworks.stream().filter(a -> a.artist_id == 1).count();
            assertEquals(count, list.getAdapter().getItemCount());
            assertEquals(String.valueOf(count), text(dashboard, R.id.artWorksCount));
        }
        assertEquals("2", text(dashboard, R.id.followersCount));
        assertEquals("11000", visible(dashboard, LINKS));
        // Position 1 is an artwork still waiting for approval. Its row shows the pending layout
        // and status, and position 2 hides them.
        View pending = row(list, 1);
        assertEquals("Untitled Study", text(pending, R.id.art_name));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.pending_layout).getVisibility());
        assertEquals("Pending", text(pending, R.id.txt_status));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.pending_layout).getVisibility());
    }

    /** The account is deleted while the artist uses the app: the profile shows nothing of it. */
    @Test
    public void deletedAccountIsToldAndLoggedOut() {
        DashboardActivity dashboard = artistDashboard();
        // The profile must have loaded once before the account is marked deleted, so the later
        // reload is what hits the deletion.
        waitFor(() -> artworks(dashboard).getAdapter() != null && artworks(dashboard).getAdapter().getItemCount() > 0);
        synchronized (server.state) {
            server.state.user(1).deleted_at = "2024-06-01 10:00:00";
        }
        // Opening the profile again sends a request that now finds the account deleted.
        openDrawerItem(dashboard, R.string.nav_profile);
        next(dashboard, LandingActivity.class);
        assertTrue(ShadowToast.showedToast(string(R.string.acc_deleted)));
        assertEquals("", text(dashboard, R.id.name));
        // The stored token is read straight from the "user" preferences, which must be empty after
        // the forced logout.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("token", ""));
    }

    /** Singular titles for counts of 0 or 1, only the links the artist has, no Facebook control once linked. */
    @Test
    public void profileHeaderFollowsTheArtistsData() {
        synchronized (server.state) {
            // The account is marked as signed in through Facebook, which is what hides the
            // Facebook-link control.
            server.state.user(1).oauth_provider = "facebook";
            // Only link type 4 stays. Together with the link order, "01000" shows that type as the
            // second control.
            server.state.user(1).links.removeIf(l -> l.link_type_id != 4);
            server.state.artworks.removeIf(a -> a.artist_id == 1 && a.id != 30);
            server.state.artwork(30).number_of_views = 1;
            // The artist is removed from every follower's set, so the follower count is 0.
            server.state.follows.values().forEach(f -> f.remove(1L));
        }
        DashboardActivity d = openProfile();
        // Counts of 1, 1 and 0 must all use the singular title, so 0 is treated like 1.
        assertEquals("1 Artwork 1 View 0 Follower", String.join(" ", text(d, R.id.artWorksCount), text(d, R.id.artWorksTitle),
                text(d, R.id.viewsCount), text(d, R.id.viewsCountTitle), text(d, R.id.followersCount), text(d, R.id.followersTitle)));
        assertEquals("01000", visible(d, LINKS));
        assertEquals(View.GONE, d.findViewById(R.id.artistLoginFbLayout).getVisibility());
    }

    @Test
    public void artistEditsProfileThroughTheWizard() {
        DashboardActivity dashboard = openProfile();
        click(dashboard, R.id.editButton);
        // Peeked, not taken, so next() can still take the same start. The intent is needed later
        // to deliver the wizard's result.
        Intent edit = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        RegistrationActivity wizard = next(dashboard, RegistrationActivity.class);
        assertEquals("Ahmed", text(wizard, R.id.firstNameEnglish));
        type(wizard, R.id.firstNameEnglish, "Ahmad");
        click(wizard, R.id.continueButton);
        waitFor(() -> step(wizard) instanceof PersonalInfoFragment);
        assertTrue(text(wizard, R.id.biographyEnglish).startsWith("Painter from Cairo"));
        // The wizard's pages are filled from the artist's current data, and only the changed
        // fields are typed over.
        type(wizard, R.id.biographyEnglish, "Painter and sculptor.");
        // both lists loaded: the artist's country and artist type are selected again
        waitFor(() -> ((Spinner) wizard.findViewById(R.id.country)).getSelectedItemPosition() > 0
                && ((Spinner) wizard.findViewById(R.id.artistType)).getSelectedItemPosition() > 0);
        // Continuing before both spinners reselect would send the lookups' first entries instead
        // of the artist's country and type.
        click(wizard, R.id.continueButton);
        waitFor(() -> step(wizard) instanceof UserContactsFragment);
        assertEquals("https://www.facebook.com/ahmed.hassan.art https://www.instagram.com/ahmed.hassan.art",
                text(wizard, R.id.facebook) + " " + text(wizard, R.id.instagram));
        type(wizard, R.id.pinterest, "https://www.pinterest.com/ahmedhassan");
        click(wizard, R.id.signUp);
        waitFor(wizard::isFinishing);
        assertEquals(string(R.string.updateComplete), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals("Ahmad", server.state.user(1).first_name_en);
            assertEquals("Painter and sculptor.", server.state.user(1).bio_en);
            // Link types sorted as text. Adding the Pinterest link gives four, among them the two
            // links already held.
            assertEquals("1 3 4 6", server.state.user(1).links.stream().map(l -> String.valueOf(l.link_type_id)).sorted()
                    .collect(Collectors.joining(" ")));
        }
        // The dashboard gets the wizard's result by hand. The profile must reload and show the new
        // name, biography and Pinterest link.
        shadowOf(dashboard).receiveResult(edit, Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
        waitFor(() -> text(dashboard, R.id.name).equals("Ahmad Hassan"));
        assertEquals("Painter and sculptor.", text(dashboard, R.id.motto));
        assertEquals("11010", visible(dashboard, LINKS));
    }

    @Test
    public void artistLinksAccountToFacebook() {
        DashboardActivity dashboard = openProfile();
        View link = dashboard.findViewById(R.id.artistLoginFbLayout);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // Before any Facebook sign-in is set up, the click shows this dialog instead of linking.
        assertEquals(string(R.string.noSuchAppOnTheMobile), message(ShadowDialog.getLatestDialog()));

        signInToFacebook("10001", "Ahmed Hassan", "artist@example.com");
        link.performClick();
        // Both conditions are waited on together, since the toast and the hidden control come from
        // the same successful link.
        waitFor(() -> ShadowToast.showedToast("Account has been connected successfully!") && link.getVisibility() == View.GONE);
        synchronized (server.state) {
            assertEquals("10001", server.state.user(1).facebook_id);
            assertEquals("facebook", server.state.user(1).oauth_provider);
        }
        // The spinner shown while linking is hidden again once the link succeeds.
        assertEquals(View.GONE, dashboard.findViewById(R.id.progressBarFb).getVisibility());
    }

    /** A painting keeps its image: no upload, the PUT carries the stored image paths. */
    @Test
    public void artistEditsArtworkKeepingItsImage() {
        DashboardActivity dashboard = openProfile();
        AddArtworkActivity edit = editFromRowMenu(dashboard, "Morning in Siwa");
        assertEquals("9500", text(edit, R.id.price_edit_txt));
        type(edit, R.id.artwork_name_english, "Morning in Siwa II");
        click(edit, R.id.continueButton);
        // The paintings page is reached only after its fields are filled, such as width "40.0"
        // from the stored 40.
        waitFor(() -> step(edit) instanceof PaintingsFragment && text(edit, R.id.width_edit_txt).equals("40.0"));
        type(edit, R.id.height_edit_txt, "75");
        click(edit, R.id.continueButton);
        waitFor(edit::isFinishing);
        assertEquals("Artwork has been updated!", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            ApiServer.Artwork a = server.state.artwork(30);
            assertEquals("Morning in Siwa II", a.title_en);
            assertEquals(Double.valueOf(75), a.height);
            // The image path stays the one already stored, and no upload reached the server.
            assertEquals("uploads/artworks/seed-30.jpg", a.image_large_url);
            assertTrue(server.state.files.isEmpty());
        }
        backToProfile(dashboard, edit, "Morning in Siwa II");
    }

    @Test
    public void artistEditsArtworkWithANewImage() {
        DashboardActivity dashboard = openProfile();
        AddArtworkActivity edit = editFromRowMenu(dashboard, "Copper Engraved Plate");
        pickFromGallery(edit);
        click(edit, R.id.continueButton);
        // The miscellaneous page comes pre-filled: its description must be loaded before
        // continuing, or an empty one would be sent.
        waitFor(() -> step(edit) instanceof MiscellaneousFragment && text(edit, R.id.description_english).startsWith("Copper"));
        click(edit, R.id.continueButton);
        waitFor(edit::isFinishing);
        // A new image brings this message, unlike the plain update message seen when the image is
        // kept.
        assertEquals("Artwork has been updated and pending admin approval", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            ApiServer.Artwork a = server.state.artwork(13);
            // The large image and the thumbnail are each uploaded, and the artwork's stored paths
            // name those uploads.
            assertTrue(server.state.files.containsKey(a.image_large_url));
            assertTrue(server.state.files.containsKey(a.image_thumbnail_url));
        }
        backToProfile(dashboard, edit, "Copper Engraved Plate");
    }

    @Test
    public void artistDeletesArtworkFromRowMenu() {
        DashboardActivity dashboard = openProfile();
        RecyclerView list = artworks(dashboard);
        int before = list.getAdapter().getItemCount();
        View sketch = rowOf(list, "Sketch of a Cat");
        AlertDialog cancelled = confirmDelete(sketch);
        // Cancelling the confirmation must leave both the server's artwork and the list as they
        // were.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // There is no event to wait on after a cancel, so a fixed half second gives any stray
        // delete time to arrive before the checks.
        idleFor(500);
        synchronized (server.state) {
            assertNotNull(server.state.artwork(32));
        }
        assertEquals(before, list.getAdapter().getItemCount());

        confirmDelete(sketch).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row once the server has deleted artwork 32.
        waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        synchronized (server.state) {
            assertNull(server.state.artwork(32));
        }
        // a tap on the row while its removal is pending opens nothing
        sketch.performClick();
        // The removed row's old view is clicked; it must start no activity.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // Scans the whole list again, so no position still shows the title.
        assertNull(rowOf(list, "Sketch of a Cat"));
    }

    /** The row's menu, then Delete: the confirmation is asked before anything is deleted. */
    private AlertDialog confirmDelete(View row) {
        // The row menu is a dialog. The delete entry then raises a second dialog, the
        // confirmation.
        row.findViewById(R.id.icon_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout).performClick();
        // Waits until the newest dialog is the confirmation and is showing, not the menu that came
        // before it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.confirmDelete), message(confirm));
        synchronized (server.state) {
            // Checked while the confirmation is still open, before either of its buttons is
            // pressed.
            assertNotNull(server.state.artwork(32));
        }
        return confirm;
    }

    private static void idleFor(long millis) {
        // Measured on the wall clock, so the wait lasts the given time however fast waitFor polls.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    // ------------------------------------------------------------------ rules: edit branches of other pages

    /** Without a new image; the page comes filled again from the lists kept after going back to the first page. */
    @Test
    public void furnitureEditWithoutNewImage() {
        AddArtworkActivity edit = editFromRowMenu(openProfile(), "Lotus Chair");
        click(edit, R.id.continueButton);
        // Waits for both the length and the insulating spinner, which fill separately once their
        // lookups arrive.
        waitFor(() -> step(edit) instanceof FurniturePageFragment && text(edit, R.id.length_edit_txt).equals("48.0")
                && selected(edit, R.id.insulating_material_spinner) == 3);
        type(edit, R.id.length_edit_txt, "52");
        // Going back to the first page and forward again must rebuild this page from the values
        // kept, including the typed 52.
        edit.onBackPressed();
        waitFor(() -> step(edit) instanceof FirstPageFragment);
        assertEquals("Lotus Chair", text(edit, R.id.artwork_name_english));
        click(edit, R.id.continueButton);
        waitFor(() -> step(edit) instanceof FurniturePageFragment);
        assertEquals("52.0 1 3", text(edit, R.id.length_edit_txt) + " " + selected(edit, R.id.furniture_unit_spinner)
                + " " + selected(edit, R.id.insulating_material_spinner));
        click(edit, R.id.continueButton);
        waitFor(edit::isFinishing);
        synchronized (server.state) {
            ApiServer.Artwork a = server.state.artwork(29);
            // The server stores length 52 as an integer and keeps insulating material 3. Its image
            // path is unchanged, since no new image was picked.
            assertEquals("52 3", a.furniture.get("length").getAsInt() + " " + a.furniture.get("insulating_material_id"));
            assertEquals("uploads/artworks/seed-29.jpg", a.image_large_url);
        }
    }

    /** With a new image: both uploads, then the PUT with the sub category's details. */
    @Test
    public void handicraftEditWithNewImage() {
        synchronized (server.state) {
            // Artwork 4 is given to the signed-in artist and given a description and work-done-on
            // id before the profile loads, so it appears there and can be edited.
            ApiServer.Artwork a = server.state.artwork(4);
            a.artist_id = 1;
            a.description_en = "A crescent.";
            a.work_done_on_id = 6L;
        }
        AddArtworkActivity edit = editFromRowMenu(openProfile(), "Silver Crescent Necklace");
        pickFromGallery(edit);
        click(edit, R.id.continueButton);
        // More than one entry means the decoration materials have loaded past any first entry.
        waitFor(() -> step(edit) instanceof HandmadePageFragment && count(edit, R.id.decoration_material_spinner) > 1);
        // The edit page starts on the stored sub category and decoration material, at positions 1
        // and 2.
        assertEquals("1 2", selected(edit, R.id.sub_categories_spinner) + " " + selected(edit, R.id.decoration_material_spinner));
        choose(edit, R.id.decoration_material_spinner, 4);
        click(edit, R.id.continueButton);
        waitFor(edit::isFinishing);
        synchronized (server.state) {
            ApiServer.Artwork a = server.state.artwork(4);
            // Category 4 and decoration material 4 reach the server, along with an uploaded
            // thumbnail.
            assertEquals("4 4", a.category_id + " " + a.handmade.get("decoration_material_id"));
            assertTrue(server.state.files.containsKey(a.image_thumbnail_url));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Stores the seed artist 1 as the app stores a signed-in artist. */
    static void signInArtist() {
        // Token, user type 2 and name are stored locally, the way the app keeps a signed-in
        // artist.
        UserLocaleDataSource local = UserLocaleDataSource.getInstance();
        local.setUserToken("Bearer tok-artist-1");
        local.setUserTypeId(2);
        local.setUserName("Ahmed Hassan");
    }

    static DashboardActivity artistDashboard() {
        signInArtist();
        // Returns right after the launch without waiting, so callers wait for what they need.
        return launch(DashboardActivity.class, null);
    }

    /** Dashboard's drawer item "Profile", once the profile shows the artist's artworks. */
    static DashboardActivity openProfile() {
        DashboardActivity dashboard = artistDashboard();
        openDrawerItem(dashboard, R.string.nav_profile);
        // Waits for both the profile fragment and the list's adapter, so the artworks helper finds
        // a bound list.
        waitFor(() -> step(dashboard) instanceof ProfileFragment && artworks(dashboard).getAdapter() != null);
        return dashboard;
    }

    static void openDrawerItem(DashboardActivity dashboard, int title) {
        ListView drawer = dashboard.findViewById(R.id.navigationList);
        for (int i = 0; i < drawer.getCount(); i++)
            if (string(title).equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
        waitFor(() -> true);
    }

    /** The row's menu, then Edit: the wizard opens on the artwork's first page, filled in. */
    static AddArtworkActivity editFromRowMenu(DashboardActivity dashboard, String title) {
        rowOf(artworks(dashboard), title).findViewById(R.id.icon_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_layout).performClick();
        AddArtworkActivity edit = next(dashboard, AddArtworkActivity.class);
        // The title alone is not enough: the category and currency spinners must also have chosen
        // the artwork's values.
        waitFor(() -> text(edit, R.id.artwork_name_english).equals(title) // and the spinners' lists
                && ((Spinner) edit.findViewById(R.id.category_spinner)).getSelectedItemPosition() > 0
                && ((Spinner) edit.findViewById(R.id.currency_spinner)).getSelectedItemPosition() > 0);
        // An artwork's category cannot be changed while editing, so its spinner is disabled.
        assertFalse(edit.findViewById(R.id.category_spinner).isEnabled());
        return edit;
    }

    /** Hands the finished edit's result to the profile, which reloads and shows the artwork as pending. */
    private static void backToProfile(DashboardActivity dashboard, Activity edit, String title) {
        // Takes the start-for-result recorded by the row's Edit, so the result goes back under
        // that request.
        Intent request = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The profile reloads its list, and the edited artwork must show as pending again.
        waitFor(() -> {
            View row = rowOf(artworks(dashboard), title);
            return row != null && row.findViewById(R.id.pending_layout).getVisibility() == View.VISIBLE;
        });
    }

    static RecyclerView artworks(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** The row showing this title, or null. */
    static View rowOf(RecyclerView list, String title) {
        // Scrolls to each position in turn. This returns null when no row has the title, which is
        // how the delete test checks a removal.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (title.equals(text(row(list, i), R.id.art_name))) return row(list, i);
        return null;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Unlike ArtworkJobsTest.row, this waits until the holder exists, not just one idle of the
        // looper.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment step(FragmentActivity a) {
        // Used for both the dashboard and the wizards, which each show their current page in
        // contentFrame.
        return a.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static int selected(Activity a, int spinner) {
        return ((Spinner) a.findViewById(spinner)).getSelectedItemPosition();
    }
}
