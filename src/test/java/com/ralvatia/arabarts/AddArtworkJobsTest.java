/*
 * Drives the add-artwork wizard in Robolectric against ApiServer. Each category test fills the
 * first page through firstPage, checks which page follows and its errors, then describeAndSave
 * completes the form and reads back what the server stored. The image flow is simulated:
 * openCamera registers a camera app, takePhoto or pickFromGallery answer the started request with
 * a generated PNG, and crop runs the cropper and returns its result. firstPage stores the
 * dashboard in a field that describeAndSave later uses to open My profile, so these two must run
 * in that order.
 */
package com.ralvatia.arabarts;

import static com.ralvatia.arabarts.MyProfileJobsTest.artistDashboard;
import static com.ralvatia.arabarts.MyProfileJobsTest.message;
import static com.ralvatia.arabarts.MyProfileJobsTest.artworks;
import static com.ralvatia.arabarts.MyProfileJobsTest.openDrawerItem;
import static com.ralvatia.arabarts.MyProfileJobsTest.openProfile;
import static com.ralvatia.arabarts.MyProfileJobsTest.rowOf;
import static com.ralvatia.arabarts.MyProfileJobsTest.signInArtist;
import static com.ralvatia.arabarts.MyProfileJobsTest.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.addArtWork.firstPage.FirstPageFragment;
import com.ralvatia.arabarts.addArtWork.furniturePage.FurniturePageFragment;
import com.ralvatia.arabarts.addArtWork.handmadePage.HandmadePageFragment;
import com.ralvatia.arabarts.addArtWork.miscellaneousPage.MiscellaneousFragment;
import com.ralvatia.arabarts.addArtWork.paintingsPage.PaintingsFragment;
import com.ralvatia.arabarts.cropper.CropImActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.profile.ProfileFragment;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** An artist adds a painting, a furniture piece, a handicraft and a miscellaneous artwork, with each page's checks. */
public class AddArtworkJobsTest extends AppTestBase {

    /**
     * Assigned by firstPage or by the test itself; describeAndSave opens My profile on this same
     * dashboard, so it must be set before describeAndSave runs.
     */
    private DashboardActivity dashboard;

    /** Also the page's checks: everything is required, width and height are numbers. */
    @Test
    public void addPainting() {
        // Category spinner position 1 leads to the paintings page; with camera false the photo
        // comes from the gallery.
        AddArtworkActivity add = firstPage(1, "Mirage", false);
        assertTrue(step(add) instanceof PaintingsFragment);
        // These lists come from the server. A count above one means its items have arrived beyond
        // the entry at position 0, and the missing-choice errors below show that position 0 counts
        // as no choice.
        waitFor(() -> count(add, R.id.signed_spinner) > 1 && count(add, R.id.delivery_spinner) > 1);
        click(add, R.id.continueButton);
        // A single Continue with everything empty must flag every field at once, not stop at the
        // first one.
        assertErrors(add, R.id.description_ar_layout, R.string.emptyEntry, R.id.description_en_layout, R.string.emptyEntry,
                R.id.width_layout, R.string.emptyEntry, R.id.height_layout, R.string.emptyEntry,
                R.id.material_layout, R.string.pick_material, R.id.work_done_on_layout, R.string.pick_base_material,
                R.id.framed_layout, R.string.if_framed, R.id.covered_with_glass_layout, R.string.if_covered_with_glass,
                R.id.signed_layout, R.string.if_signed, R.id.delivery_layout, R.string.pick_delivery_method);
        // Text in the size fields swaps the empty error for the not-a-number error; the other
        // fields keep their errors but are not checked again here.
        type(add, R.id.width_edit_txt, "wide");
        type(add, R.id.height_edit_txt, "tall");
        click(add, R.id.continueButton);
        assertErrors(add, R.id.width_layout, R.string.width_not_num, R.id.height_layout, R.string.height_not_num);

        type(add, R.id.width_edit_txt, "40");
        type(add, R.id.height_edit_txt, "60");
        choose(add, R.id.framed_spinner, 1);
        choose(add, R.id.covered_with_glass_spinner, 2);
        choose(add, R.id.signed_spinner, 2);
        // The fields not chosen here (descriptions, materials, delivery) are filled by
        // describeAndSave, which also saves and checks the common values.
        ApiServer.Artwork saved = describeAndSave(add, "Mirage");
        assertEquals(1, saved.category_id);
        // Worked values: "40" is stored as 40.0, frame position 1 as with_frame 1, glass position
        // 2 as covered_with_glass 0 and signing position 2 as signing_id 2, so the saved flags are
        // not always the spinner positions.
        assertEquals("40.0 60.0 1 0 2", saved.width + " " + saved.height + " " + saved.with_frame + " "
                + saved.covered_with_glass + " " + saved.signing_id);
    }

    /** The photo comes from the camera. Also the page's checks of length, unit and insulation. */
    @Test
    public void addFurniturePiece() {
        // Category position 2 opens the furniture page, and this time the photo is taken with the
        // camera.
        AddArtworkActivity add = firstPage(2, "Cedar Chest", true);
        assertTrue(step(add) instanceof FurniturePageFragment);
        waitFor(() -> count(add, R.id.furniture_unit_spinner) > 1 && count(add, R.id.insulating_material_spinner) > 1);
        // Only the length is filled, with text, so its error is the not-a-number one while the
        // unit and insulation lists still report no choice.
        type(add, R.id.length_edit_txt, "long");
        click(add, R.id.continueButton);
        assertErrors(add, R.id.length_layout, R.string.length_not_num, R.id.furniture_unit_layout, R.string.pick_furniture_unit,
                R.id.insulating_material_layout, R.string.pick_insul_material);

        type(add, R.id.width_edit_txt, "80");
        type(add, R.id.height_edit_txt, "50");
        type(add, R.id.length_edit_txt, "45");
        choose(add, R.id.furniture_unit_spinner, 4);
        choose(add, R.id.insulating_material_spinner, 3);
        // Unit position 4 and insulation position 3 come back as ids 4 and 3 in the furniture map,
        // and the length typed as "45" is read back as an int.
        ApiServer.Artwork saved = describeAndSave(add, "Cedar Chest");
        assertEquals(2, saved.category_id);
        assertEquals("4 3 45", saved.furniture.get("furniture_unit_id") + " " + saved.furniture.get("insulating_material_id")
                + " " + saved.furniture.get("length").getAsInt());
    }

    /**
     * A sub category is required, and each shows and requires its own lists: jewelry the decoration
     * materials, accessories the decoration and accessory types, charms none, miscellaneous the arts.
     */
    @Test
    public void addHandicraft() {
        AddArtworkActivity add = firstPage(3, "Tassel Bag", false);
        assertTrue(step(add) instanceof HandmadePageFragment);
        waitFor(() -> count(add, R.id.miscellaneous_art_spinner) > 1 && count(add, R.id.decoration_material_spinner) > 1);
        click(add, R.id.continueButton);
        assertErrors(add, R.id.sub_categories_layout, R.string.pick_subcategory);
        // One string per sub category position 1 to 4; each character is the visibility of the
        // decoration material, decoration type, accessory options and miscellaneous art layouts,
        // so position 2 (accessories) gives "0110".
        String[] shown = {"1000", "0110", "0000", "0001"};
        // The 0 for position 3 (charms) means no list is required there, so the loop asserts no
        // list error for it.
        int[] required = {R.id.decoration_material_layout, R.id.decoration_type_layout, 0, R.id.miscellaneous_art_layout};
        for (int sub = 1; sub <= 4; sub++) {
            choose(add, R.id.sub_categories_spinner, sub);
            assertEquals(shown[sub - 1], visible(add, R.id.decoration_material_layout, R.id.decoration_type_layout,
                    R.id.accessory_options_linear_layout, R.id.miscellaneous_art_layout));
            click(add, R.id.continueButton);
            // Every required list reports the same pick_deco_material string, whichever list it
            // is.
            if (required[sub - 1] != 0) assertErrors(add, required[sub - 1], R.string.pick_deco_material);
            // Accessories require a second list, the accessory type, besides the decoration type.
            if (sub == 2) assertErrors(add, R.id.accessory_type_layout, R.string.pick_deco_material);
        }
        // The loop ended on position 4, so accessories is chosen again before filling its two
        // lists.
        choose(add, R.id.sub_categories_spinner, 2);
        choose(add, R.id.decoration_type_spinner, 3);
        choose(add, R.id.accessory_types_spinner, 1);
        ApiServer.Artwork saved = describeAndSave(add, "Tassel Bag");
        // Category position 3 with sub category 2 is stored as category id 5, so the saved
        // category follows the sub category, not the first page position alone.
        assertEquals(5, saved.category_id);
        assertEquals("3 1", saved.handmade.get("decoration_type_id") + " " + saved.handmade.get("accessory_type_id"));
    }

    @Test
    public void addMiscellaneousArtwork() {
        // Category position 4 leads to the miscellaneous page, which has no size or frame fields.
        AddArtworkActivity add = firstPage(4, "Ink Garden", false);
        assertTrue(step(add) instanceof MiscellaneousFragment);
        waitFor(() -> count(add, R.id.delivery_spinner) > 1);
        click(add, R.id.continueButton);
        assertErrors(add, R.id.description_ar_layout, R.string.emptyEntry, R.id.description_en_layout, R.string.emptyEntry,
                R.id.material_layout, R.string.pick_material, R.id.work_done_on_layout, R.string.pick_base_material,
                R.id.delivery_layout, R.string.pick_delivery_method);
        ApiServer.Artwork saved = describeAndSave(add, "Ink Garden");
        // Category position 4 is stored as id 8, and material position 1 chosen by describeAndSave
        // is stored as material id 11.
        assertEquals(8, saved.category_id);
        assertEquals(Long.valueOf(11), saved.material_id);
    }

    // ------------------------------------------------------------------ rules of the first page

    /** Also: a photo over 5 MB is refused before cropping, and leaving the first page asks first. */
    @Test
    public void firstPageRefusesAnIncompleteForm() {
        // Nothing is filled yet, so the first Continue must flag all six first-page fields, the
        // image included.
        AddArtworkActivity add = openAddArtwork(artistDashboard());
        click(add, R.id.continueButton);
        assertErrors(add, R.id.artowork_name_ar_layout, R.string.emptyEntry, R.id.artwork_name_en_layout, R.string.emptyEntry,
                R.id.category_layout, R.string.pick_category, R.id.currency_layout, R.string.pick_currency,
                R.id.price_layout, R.string.emptyEntry, R.id.upload_artwork_image_layout, R.string.upload_image);
        // "12a" is not a number, so the price error changes from empty to not_number.
        type(add, R.id.price_edit_txt, "12a");
        click(add, R.id.continueButton);
        assertErrors(add, R.id.price_layout, R.string.not_number);

        // 6 MB is above the 5 MB limit; the bytes need not form an image, since the refusal comes
        // before any cropping.
        Intent camera = openCamera(add);
        write(add, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new byte[6 * 1024 * 1024]);
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(string(R.string.max_file_size_validation), ShadowToast.getTextOfLatestToast());
        // The next started activity is another image capture, not the cropper, so the oversized
        // photo never reaches cropping.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(add).peekNextStartedActivity().getAction());

        // Back on the first page asks for confirmation; only the positive button finishes the
        // wizard.
        add.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.confirmBackAddArtwork), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
    }

    /** Offline before the page's delivery methods arrive: Continue asks for one instead of saving. */
    @Test
    public void miscellaneousPageWithoutDeliveryMethodsAsksForOne() {
        dashboard = artistDashboard();
        AddArtworkActivity add = openAddArtwork(dashboard);
        // The server stops after the first page's lists have loaded but before the miscellaneous
        // page asks for its delivery methods, so only that request fails.
        server.stop();
        fillFirstPage(add, 4, "Ink Garden", false);
        // The failed load is reported as a connection error toast, and the delivery list stays
        // without choices.
        waitFor(() -> string(R.string.connectionError).equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.description_english, "About Ink Garden");
        type(add, R.id.description_arabic, "عن Ink Garden");
        choose(add, R.id.material_spinner, 1);
        choose(add, R.id.work_done_on_spinner, 1);
        click(add, R.id.continueButton);
        // Every other field is valid, so the delivery error is the only one, and the wizard stays
        // on this page without saving.
        assertErrors(add, R.id.delivery_layout, R.string.pick_delivery_method);
        assertTrue(step(add) instanceof MiscellaneousFragment);
    }

    // ------------------------------------------------------------------ the wizard editing an artwork

    /** The artwork was deleted meanwhile, e.g. from another device: the edit page says it cannot load it. */
    @Test
    public void editOfAnArtworkGoneFromTheServerSaysSo() {
        DashboardActivity profile = openProfile();
        // The artwork is removed under server.state's lock, after the profile list has already
        // loaded, so its row is still shown and can open the editor.
        synchronized (server.state) {
            server.state.artworks.remove(server.state.artwork(30));
        }
        // get() returns the screen at once, before its request for the artwork has been answered.
        AddArtworkActivity edit = editScreen(profile, "Morning in Siwa").get();
        waitFor(() -> string(R.string.connectionError).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed load the name field stays empty rather than showing stale data.
        assertEquals("", text(edit, R.id.artwork_name_english));
    }

    /** The price keeps its fraction, and the stored image stays when the screen is recreated (e.g. turned). */
    @Test
    public void editKeepsThePriceAndTheStoredImage() {
        synchronized (server.state) {
            // A price with a fraction checks that the form shows and saves it without rounding.
            server.state.artwork(30).price = 9500.75;
        }
        ActivityController<AddArtworkActivity> screen = editScreen(openProfile(), "Morning in Siwa");
        // The name and the non-zero selections of category and currency show that the artwork's
        // values were applied once both lists had loaded.
        waitFor(() -> text(screen.get(), R.id.artwork_name_english).equals("Morning in Siwa") // and the spinners' lists
                && ((Spinner) screen.get().findViewById(R.id.category_spinner)).getSelectedItemPosition() > 0
                && ((Spinner) screen.get().findViewById(R.id.currency_spinner)).getSelectedItemPosition() > 0);
        assertEquals("9500.75", text(screen.get(), R.id.price_edit_txt));
        click(screen.get(), R.id.continueButton);
        waitFor(() -> step(screen.get()) instanceof PaintingsFragment);
        // Going back to the first page and then recreating the screen, as on rotation, must not
        // lose the edited artwork or its image.
        screen.get().onBackPressed();
        screen.recreate();
        AddArtworkActivity edit = screen.get();
        waitFor(() -> step(edit) instanceof FirstPageFragment);
        click(edit, R.id.continueButton);
        // A width of "40.0" shows that the artwork's data is present again after recreation.
        waitFor(() -> step(edit) instanceof PaintingsFragment && text(edit, R.id.width_edit_txt).equals("40.0"));
        // Continue on the paintings page with nothing changed saves the edit and closes the
        // wizard.
        click(edit, R.id.continueButton);
        waitFor(edit::isFinishing);
        synchronized (server.state) {
            assertEquals(Double.valueOf(9500.75), server.state.artwork(30).price);
            // No new image was picked, so the stored image address stays the artwork's existing
            // one.
            assertEquals("uploads/artworks/seed-30.jpg", server.state.artwork(30).image_large_url);
        }
    }

    @Test
    public void deletedArtistIsLoggedOutOfAddArtwork() {
        synchronized (server.state) {
            // User 1 is marked deleted in the server state before the artist signs in.
            server.state.user(1).deleted_at = "2024-06-01 10:00:00";
        }
        signInArtist();
        // The wizard is launched directly, and next expects it to hand over to the landing screen
        // with the deleted-account toast.
        AddArtworkActivity add = launch(AddArtworkActivity.class, null);
        next(add, LandingActivity.class);
        assertEquals(string(R.string.acc_deleted), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The profile row's menu, then Edit: the wizard's screen, before it has loaded the artwork. */
    private static ActivityController<AddArtworkActivity> editScreen(DashboardActivity profile, String title) {
        // The row is found by title; its menu icon opens a dialog whose edit entry starts the
        // wizard for that artwork.
        rowOf(artworks(profile), title).findViewById(R.id.icon_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_layout).performClick();
        // A controller rather than the activity is returned so a test can recreate the screen.
        return nextController(profile, AddArtworkActivity.class);
    }

    /**
     * Opens a new artist dashboard, keeps it in the dashboard field for describeAndSave, and fills
     * the first page with the given category position.
     */
    private AddArtworkActivity firstPage(int category, String title, boolean camera) {
        dashboard = artistDashboard();
        AddArtworkActivity add = openAddArtwork(dashboard);
        fillFirstPage(add, category, title, camera);
        return add;
    }

    /**
     * Fills the descriptions, the first material and base material and the first delivery, saves,
     * and returns the artwork the server stored, after checking it waits for review with both
     * images uploaded and that My profile lists it as pending.
     */
    private ApiServer.Artwork describeAndSave(AddArtworkActivity add, String title) {
        // The delivery list is the last one this method chooses from, so its arrival is awaited
        // before typing.
        waitFor(() -> count(add, R.id.delivery_spinner) > 1);
        type(add, R.id.description_english, "About " + title);
        type(add, R.id.description_arabic, "عن " + title);
        choose(add, R.id.material_spinner, 1);
        choose(add, R.id.work_done_on_spinner, 1);
        choose(add, R.id.delivery_spinner, 1);
        click(add, R.id.continueButton);
        // A successful save finishes the wizard, and its toast is checked right after.
        waitFor(add::isFinishing);
        assertEquals("Artwork has been saved and pending admin approval", ShadowToast.getTextOfLatestToast());
        ApiServer.Artwork saved;
        synchronized (server.state) {
            // The artwork is found by its English title; get() fails the test if none was stored.
            saved = server.state.artworks.stream().filter(a -> title.equals(a.title_en)).findFirst().get();
            // The expected values follow from the inputs: price "2500" typed by fillFirstPage is
            // stored as 2500.0, currency position 1 as id 1, and the English description as typed
            // here.
            assertEquals("1 3 2500.0 1 About " + title, saved.artist_id + " " + saved.status_id + " " + saved.price + " "
                    + saved.currency_id + " " + saved.description_en);
            // Both image addresses must be keys in the server's files map, so both the large image
            // and the thumbnail were uploaded.
            assertTrue(server.state.files.containsKey(saved.image_large_url));
            assertTrue(server.state.files.containsKey(saved.image_thumbnail_url));
        }
        openDrawerItem(dashboard, R.string.nav_profile);
        // Waits until the profile page shows and its list has an adapter before the new row is
        // looked up.
        waitFor(() -> step(dashboard) instanceof ProfileFragment && artworks(dashboard).getAdapter() != null);
        assertEquals(View.VISIBLE, rowOf(artworks(dashboard), title).findViewById(R.id.pending_layout).getVisibility());
        return saved;
    }

    /** The dashboard's "Add artwork" item, once the first page shows the server's currencies and categories. */
    static AddArtworkActivity openAddArtwork(DashboardActivity dashboard) {
        openDrawerItem(dashboard, R.string.nav_add_artwork);
        AddArtworkActivity add = next(dashboard, AddArtworkActivity.class);
        // Both lists must hold more than the position 0 entry so callers can choose position 1 and
        // beyond.
        waitFor(() -> count(add, R.id.category_spinner) > 1 && count(add, R.id.currency_spinner) > 1);
        return add;
    }

    /**
     * Takes a photo or picks one from the gallery and crops it, names the artwork, prices it in the
     * first currency, chooses the category at this spinner position and goes on to its page.
     */
    static void fillFirstPage(AddArtworkActivity add, int category, String title, boolean camera) {
        // The two paths give images of different shapes, 200x300 from the camera and 300x200 from
        // the gallery.
        if (camera) takePhoto(add);
        else pickFromGallery(add);
        type(add, R.id.artwork_name_english, title);
        type(add, R.id.artwork_name_arabic, title + " ع");
        type(add, R.id.price_edit_txt, "2500");
        // The category is a spinner position, not a stored id: position 3 is later saved as
        // category 5.
        choose(add, R.id.category_spinner, category);
        choose(add, R.id.currency_spinner, 1);
        click(add, R.id.continueButton);
        // Only checks that the first page has gone; each caller asserts which page replaced it.
        waitFor(() -> !(step(add) instanceof FirstPageFragment));
    }

    /** Answers the gallery with a 300x200 PNG, then the cropper. */
    static void pickFromGallery(Activity add) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.upload_artwork_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.parse("content://gallery/photos/1");
        byte[] png = png(300, 200);
        // The content resolver serves the PNG bytes for this address, so the page reads a real
        // image through it.
        shadowOf(add.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        crop(add);
    }

    /** Answers the camera by writing a 200x300 PNG where it was asked to, then the cropper. */
    static void takePhoto(Activity add) {
        Intent camera = openCamera(add);
        // The PNG is written to the address given in the capture request's EXTRA_OUTPUT, and the
        // result carries no data, as the page is expected to read the file it asked for.
        write(add, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), png(200, 300));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        crop(add);
    }

    /** The camera choice of the image dialog, with a camera app installed; returns the capture request. */
    static Intent openCamera(Activity add) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A resolvable activity for the capture action lets the page find a camera app and start
        // the capture request.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        click(add, R.id.upload_artwork_image_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
        // Takes the capture request off the list of started activities, so later checks see only
        // what is started after it.
        return shadowOf(add).getNextStartedActivityForResult().intent;
    }

    /** Runs the cropper the page started, taps Done and hands its result back. */
    private static void crop(Activity add) {
        // The cropper's request is the next activity the page started after receiving the photo.
        Intent cropping = shadowOf(add).getNextStartedActivityForResult().intent;
        CropImActivity crop = Robolectric.buildActivity(CropImActivity.class, cropping).setup().get();
        click(crop, R.id.finshed_cropping);
        waitFor(crop::isFinishing);
        // The cropper's own result intent is handed back to the page as if the cropper had
        // returned normally.
        shadowOf(add).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    static void write(Activity a, Uri uri, byte[] data) {
        // The stream is closed by try-with-resources; any IOException becomes an AssertionError so
        // the test fails with its cause.
        try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
            out.write(data);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A new BufferedImage starts with all pixels zero, so this is an all-black image of
            // the given size encoded as PNG.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void choose(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // The condition is already true, so the call only gives waitFor's own processing one pass
        // after the selection.
        waitFor(() -> true);
    }

    static int count(Activity a, int spinner) {
        Spinner s = a.findViewById(spinner);
        // Returns 0 while the spinner is not in the layout or has no adapter, so waitFor
        // conditions can poll before the page appears.
        return s == null || s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    /** Checks each text field layout's error: pairs of layout id and string id (0: no error). */
    static void assertErrors(Activity a, int... layoutAndString) {
        // Expects an even count of ints, stepping two at a time over layout and string id pairs.
        for (int i = 0; i < layoutAndString.length; i += 2) {
            CharSequence e = ((TextInputLayout) a.findViewById(layoutAndString[i])).getError();
            // A string id of 0 expects no error; the error is compared as a String because
            // getError returns a CharSequence.
            assertEquals(layoutAndString[i + 1] == 0 ? null : a.getString(layoutAndString[i + 1]), e == null ? null : e.toString());
        }
    }

    /** 1 for each visible view, 0 for each hidden one. */
    static String visible(Activity a, int... ids) {
        StringBuilder out = new StringBuilder();
        // INVISIBLE and GONE both count as 0.
        for (int id : ids) out.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        return out.toString();
    }
}
