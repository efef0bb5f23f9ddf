/*
 * Runs the first page of the add-or-edit artwork flow: it collects the Arabic and English titles,
 * the price, currency, category and one image, and turns them into an Artwork subtype chosen by
 * category id. An image comes from the gallery or the camera. It is rejected above MAX_IMAGE_SIZE
 * megabytes and otherwise goes through CropImActivity, whose result sets the cropped path and crop
 * box. The continue button runs local checks in prepareArtworkObject, then hands the artwork and
 * the raw price text to the presenter; navigateToNextPage opens the page for the chosen category.
 * The host AddArtworkActivity shares the artwork, the currency and category lists and the image
 * paths, which onPause writes back and onResume reads to rebuild a recreated page.
 */
package com.ralvatia.arabarts.addArtWork.firstPage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.cropper.CropImActivity;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.artwork.Furniture;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.Handmade;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.currency.Currency;
import com.ralvatia.arabarts.utils.ImageUploaderUtils;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FirstPageFragment extends BaseFragment implements FirstPageContract.View{

    /**
     * Category ids as returned by Category.getId and stored on Artwork; they decide which Artwork
     * subtype is built and which page follows.
     */
    public static final int PAINTINGS_CATEGORY = 1;
    /**
     * Request code for the crop screen. It has the value 2, like FURNITURE_CATEGORY, but the two
     * are used in separate places and never compared with each other; it differs from the gallery
     * (0) and camera (1) request codes that onActivityResult switches on.
     */
    public static final int CROPPER_REQUEST_CODE = 2;
    public static final int FURNITURE_CATEGORY = 2;
    public static final int HANDICRAFTS_CATEGORY = 3;
    public static final int JEWELLERY_CATEGORY = 4;
    public static final int ACCESSORIES_CATEGORY = 5;
    public static final int CHARM_CATEGORY = 6;
    public static final int HANDICRAFTS_MISCELLANEOUS_CATEGORY = 7;
    public static final int MISCELLANEOUS_ART_CATEGORY = 8;
    /**
     * Upper bound in megabytes for a picked image. Sizes are computed as bytes / 1024 / 1024, so
     * 5,242,880 bytes (5.0) passes and 6,291,456 bytes (6.0) is rejected.
     */
    static final int MAX_IMAGE_SIZE = 5;
    private final String TAG = "FirstPageFragment";
    private Spinner categorySpinner;
    private Spinner currencySpinner;
    private Button uploadArtworkBtn;
    private ImageButton uploadArtWorkImageBtn;
    /**
     * File behind the MediaStore entry that the camera writes into; its length is the size checked
     * once the camera returns.
     */
    private File generatedFileFromCamera;
    private EditText artworkNameAr;
    private EditText artworkNameEn;
    private EditText price;
    /**
     * Taken from the host activity; the language "ar" selects the Arabic names in both spinners.
     */
    private Locale locale;
    private LinearLayout continueButton;
    private FirstPageContract.Presenter presenter;
    /**
     * Both spinners hold a label row at position 0, so spinner position p maps to list index p -
     * 1; for example, position 2 selects categories.get(1).
     */
    private List<Currency> currencies;
    private List<Category> categories;
    /**
     * Local path of the full image, or the server path of the large image when editing. It and
     * croppedImageUri must both be set before continue passes.
     */
    private String originalImageUri;
    /**
     * Cropped image path. A value containing "uploads/artworks/" is treated as a server path and
     * loaded over the network; any other value is treated as a local file.
     */
    private String croppedImageUri;
    private TextInputLayout categoryLayout;
    private TextInputLayout currencyLayout;
    private TextInputLayout priceLayout;
    private TextInputLayout artworkNameArLayout;
    private TextInputLayout artworkNameEnLayout;
    private TextInputLayout uploadImageLayout;
    private final int SELECT_FILE_GALLERY = 0;
    private final int SELECT_FILE_CAMERA = 1;
    /**
     * Has the value 1, like SELECT_FILE_CAMERA, but permission answers and activity results arrive
     * through different callbacks.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY = 1;
    /**
     * Set only when a crop result arrives in this instance; while null, prepareArtworkObject
     * leaves the crop values already on the artwork untouched.
     */
    private Float cropLeft;
    private Float cropTop;
    private Float cropHeight;
    private Float cropWidth;
    /**
     * The artwork being built or edited. Its concrete type follows the selected category, and
     * saveArtworkObject hands it to the activity.
     */
    private Artwork artwork;
    /**
     * File path read from the MediaStore entry made for the camera; it becomes originalImageUri
     * when the camera returns.
     */
    private String pictureImagePath = "";
    /**
     * Cleared by onActivityResult so that the next onResume restores the page instead of
     * restarting the presenter; onResume sets it back to true on that restore path.
     */
    boolean resume       = true;

    public FirstPageFragment() {
        // Requires empty public constructor
    }

    public static FirstPageFragment newInstance() {
        return new FirstPageFragment();
    }

    /**
     * Cast of the host activity. It returns null when the page is detached, which is why several
     * callers check getActivity first.
     */
    private AddArtworkActivity getAddArtworkActivity() {
        return ((AddArtworkActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_artwork_first_page, container, false);
        continueButton = root.findViewById(R.id.continueButton);
        artworkNameAr = root.findViewById(R.id.artwork_name_arabic);
        price = root.findViewById(R.id.price_edit_txt);
        artworkNameEn = root.findViewById(R.id.artwork_name_english);
        priceLayout = root.findViewById(R.id.price_layout);
        artworkNameArLayout = root.findViewById(R.id.artowork_name_ar_layout);
        artworkNameEnLayout = root.findViewById(R.id.artwork_name_en_layout);
        currencySpinner = root.findViewById(R.id.currency_spinner);
        categorySpinner = root.findViewById(R.id.category_spinner);
        uploadArtworkBtn = root.findViewById(R.id.upload_artwork_btn);
        uploadArtWorkImageBtn = root.findViewById(R.id.upload_artwork_image_btn);
        currencyLayout = root.findViewById(R.id.currency_layout);
        categoryLayout = root.findViewById(R.id.category_layout);
        uploadImageLayout = root.findViewById(R.id.upload_artwork_image_layout);
        // Read once per view creation and used by the name builders for both spinners.
        locale = getAddArtworkActivity().getCurrentLocale();
        // An artwork id on the activity means an existing artwork is being edited, so its category
        // cannot be changed.
        if(getAddArtworkActivity().getArtworkId() != null){
            categorySpinner.setEnabled(false);
        }
        setUpContinueClickListener();
        uploadArtWorkClickListner();
        // Called before the view is returned. A page recreated by the system (e.g. turned) gets its
        // presenter only in onResume, so the check runs when the page is first created.
        if(presenter != null)
            presenter.getUserData();
        return root;
    }

    /**
     * The image button and the text button both open the same gallery-or-camera picker.
     */
    private void uploadArtWorkClickListner() {
        uploadArtWorkImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        uploadArtworkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();

            }
        });
    }

    /**
     * Shows a full-width dialog pinned to the bottom of the screen with gallery and camera
     * choices. It closes on back or on a touch outside, and each choice dismisses it before
     * acting.
     */
    private void showDialog() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.popup_window, null);
        Dialog mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetAnimation);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        LinearLayout galleryBtn = view.findViewById(R.id.gallery_btn);
        LinearLayout cameraBtn = view.findViewById(R.id.camera_btn);



        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // The permission request is asynchronous, so the gallery opens at once, whatever
                // the user answers.
                requestPermission(); //checkForPermission WRITE
                openGallery();
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                requestPermission();
                // Checked right after the request. On a first tap without the permission nothing
                // opens, and the user must tap camera again after granting it.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openBackCamera();
                }
            }
        });

    }

    /**
     * Creates an empty MediaStore image entry and tells the camera app to write into it. The
     * entry's file path is kept so the photo can be size-checked when SELECT_FILE_CAMERA comes
     * back. Nothing happens if no app handles ACTION_IMAGE_CAPTURE.
     */
    private void openBackCamera() {
        if (getActivity() == null) {
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String name = timeStamp + ".jpg";
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        f.mkdirs();
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            ContentResolver resolver = getActivity().getContentResolver();
            // The content Uri of the new row is the camera's output target; the grant flags below
            // let the camera app write into it.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The DATA column gives a plain file path, which the later size check and
            // originalImageUri rely on.
            pictureImagePath = getFilePathFromContentUri(imageUri, resolver);
            generatedFileFromCamera = new File(pictureImagePath);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, SELECT_FILE_CAMERA);
        }
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the Uri; it expects the
     * query to yield at least one row.
     */
    private String getFilePathFromContentUri(Uri contentUri,
                                             ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Lets any app return an image; the picked Uri arrives in onActivityResult under
     * SELECT_FILE_GALLERY.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_FILE_GALLERY);
    }

    /**
     * The crop screen receives the image Uri as the string extra "imageUri". It answers under
     * CROPPER_REQUEST_CODE with the cropped image and its left and top offsets.
     */
    public void startCropperActivity(Uri imageUri) {
        if(getActivity() != null ){
            Intent i = new Intent(getActivity(), CropImActivity.class);
            Log.d(TAG ,"startCropperActivity "+imageUri.toString());
            i.putExtra("imageUri", imageUri.toString());
            startActivityForResult(i, CROPPER_REQUEST_CODE);
        }
    }

    /**
     * Fills the page from an artwork loaded for editing. The subtype follows the category id:
     * paintings carry width and height, furniture also copies its furniture block, and
     * miscellaneous art uses a plain Artwork. Every other id becomes a handmade artwork, whose
     * handmade block is copied only when present. A null argument leaves the page unchanged.
     */
    @Override
    public void bindArtwork(ArtworkDetailsEditJson artworkDetailsForEdit) {
        if(artworkDetailsForEdit == null) return;
        if (artworkDetailsForEdit.getCategoryId() == PAINTINGS_CATEGORY) {
            artwork = new PaintingArtwork();
            ((PaintingArtwork)artwork).setWidth(artworkDetailsForEdit.getWidth());
            ((PaintingArtwork)artwork).setHeight(artworkDetailsForEdit.getHeight());
        }else if (artworkDetailsForEdit.getCategoryId() == MISCELLANEOUS_ART_CATEGORY){
            artwork = new Artwork();
        } else if (artworkDetailsForEdit.getCategoryId() == FURNITURE_CATEGORY) {
            artwork = new FurnitureArtwork();
            Furniture furniture = new Furniture();
                    furniture.setInsulatingMaterialId(artworkDetailsForEdit.getFurniture().getInsulatingMaterialId());
                    furniture.setFurnitureUnitId(artworkDetailsForEdit.getFurniture().getFurnitureUnitId());
                    furniture.setLength(artworkDetailsForEdit.getFurniture().getLength());

            ((FurnitureArtwork)artwork).setFurniture(furniture);
            ((FurnitureArtwork)artwork).setWidth(artworkDetailsForEdit.getWidth());
            ((FurnitureArtwork)artwork).setHeight(artworkDetailsForEdit.getHeight());
        }
        else {
            artwork = new handmadeArtwork();
            Handmade handmade = new Handmade();
            if(artworkDetailsForEdit.getHandmade() != null){
                handmade.setMiscellaneousArtId(
                                artworkDetailsForEdit.getHandmade().getMiscellaneousArtId());
                handmade.setDecorationTypeId(
                                artworkDetailsForEdit.getHandmade().getDecorationTypeId());
                handmade.setAccessoryTypeId(
                                artworkDetailsForEdit.getHandmade().getAccessoryTypeId());
                handmade.setDecorationMaterialId(
                                artworkDetailsForEdit.getHandmade().getDecorationMaterialId());
                ((handmadeArtwork)artwork).setHandmade(handmade);
           }

        }
        // The common fields are copied after the subtype is chosen, so every branch gets them.
        artwork.setArtWorkId(Long.toString(artworkDetailsForEdit.getId()));
        artwork.setCategoryId(artworkDetailsForEdit.getCategoryId());
        artwork.setTitle_ar(artworkDetailsForEdit.getTitleAr());
        artwork.setTitle(artworkDetailsForEdit.getTitleEn());
        artwork.setLargeImageUrl(artworkDetailsForEdit.getImageLargeUrl());
        artwork.setImageLargeUrl(artworkDetailsForEdit.getImageLargeUrl());
        artwork.setImageThumbnailUrl(artworkDetailsForEdit.getImageThumbnailUrl());
        artwork.setCropTop(artworkDetailsForEdit.getCropTop());
        artwork.setCropLeft(artworkDetailsForEdit.getCropLeft());
        artwork.setCropHeight(artworkDetailsForEdit.getCropHeight());
        artwork.setCropWidth(artworkDetailsForEdit.getCropWidth());
        artwork.setPrice(artworkDetailsForEdit.getPrice());
        artwork.setDescriptionEn(artworkDetailsForEdit.getDescriptionEn());
        artwork.setDescriptionAr(artworkDetailsForEdit.getDescriptionAr());
        // The server thumbnail and large-image paths are used as the cropped and original images,
        // so the image check in prepareArtworkObject passes without a new pick.
        croppedImageUri = artwork.getImageThumbnailUrl();
        originalImageUri = artwork.getLargeImageUrl();
        artwork.setMaterialId(artworkDetailsForEdit.getMaterialId());
        artwork.setWorkDoneOnId(artworkDetailsForEdit.getWorkDoneOnId());
        artwork.setCurrencyId(artworkDetailsForEdit.getCurrencyId());
        artwork.setPurchaseOptionsId(artworkDetailsForEdit.getPurchaseOptionId());
        artwork.setSigningId(artworkDetailsForEdit.getSigningId());
        artwork.setCoveredWithGlass(artworkDetailsForEdit.getCoveredWithGlass());
        artwork.setWithFrame(artworkDetailsForEdit.getWithFrame());
        artwork.setArtistId(Long.toString(artworkDetailsForEdit.getUserId()));
        artworkNameAr.setText(artwork.getTitle_ar());
        artworkNameEn.setText(artwork.getTitle());
        // The price is shown in full without trailing zeros, so a stored 12.75 appears as "12.75"
        // and 9500.0 as "9500".
        price.setText(BigDecimal.valueOf(artwork.getPrice()).stripTrailingZeros().toPlainString());
        // Selections are applied only if the lists are already bound; otherwise bindCategories and
        // bindCurrencies apply the artwork's ids when the lists arrive. The + 1 skips the label
        // row.
        if(categories != null){
            categorySpinner.setSelection(FirstPageFragment.this.findPositionOfCategory(artwork.getCategoryId()) + 1);
        }
        if(currencies != null)
            currencySpinner.setSelection(FirstPageFragment.this.findPositionOfCurrency(artwork.getCurrencyId()) + 1);
        if(artwork.getImageThumbnailUrl() != null){
            // Removes the placeholder background before the server thumbnail is loaded into the
            // button.
            uploadArtWorkImageBtn.setBackgroundResource(0);
            Picasso.get().load("https://gallery-shop.example/" +artworkDetailsForEdit.getImageThumbnailUrl()).into(uploadArtWorkImageBtn);
        }



    }

    /**
     * Tells the user the account was removed, then logs out through the host activity.
     */
    @Override
    public void showUserDeletedMsg() {
        showMessage(getString(R.string.acc_deleted));
        getAddArtworkActivity().logout();
    }

    /**
     * Takes one of two paths. On a first start, with no artwork yet and a presenter present, the
     * presenter starts and, when editing, fetches the stored artwork by category name and id.
     * Otherwise, including after any activity result, the page refills itself from its own fields
     * and the host activity: image paths, spinner lists, image preview and selections.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getAddArtworkActivity() == null) {
            return;
        }
        // A page without a presenter asks the activity to attach one; the check below sees it only
        // if it is set during that call.
        if(presenter == null){
            getAddArtworkActivity().startPresenterInCurrentFragment();
        }
        // Picks up the artwork kept by the activity, for example after recreation, without
        // replacing one this instance already holds.
        if(getAddArtworkActivity().getArtwork() != null && artwork == null){
            artwork = getAddArtworkActivity().getArtwork();
        }
        if(resume && artwork == null && presenter != null){
            presenter.start();
            if(getAddArtworkActivity().getArtworkId() != null){
                presenter.getArtworkDetails(getAddArtworkActivity().getCategoryName(), getAddArtworkActivity().getArtworkId());
            }
        }
        else {
            resume=true;
            Log.d(TAG  ,"check: "+getAddArtworkActivity().getCroppedImageUri() + getAddArtworkActivity().getOriginalImageUri());
            Log.d(TAG  ,"check size: "+currencies+ categories);

            // restore the state kept by the activity
            if(getAddArtworkActivity().getCroppedImageUri() != null && croppedImageUri == null)
                croppedImageUri = getAddArtworkActivity().getCroppedImageUri();
            if(getAddArtworkActivity().getOriginalImageUri() != null && originalImageUri == null)
                originalImageUri = getAddArtworkActivity().getOriginalImageUri();
            // An image kept from the server is held by the artwork alone, so a new instance of this
            // page takes it from there.
            if(artwork != null && artwork.getCropperImageUri() != null && croppedImageUri == null)
                croppedImageUri = artwork.getCropperImageUri();
            if(artwork != null && artwork.getOriginalImageUri() != null && originalImageUri == null)
                originalImageUri = artwork.getOriginalImageUri();
            // Lists cached on the activity are reused instead of being fetched again, and each new
            // adapter starts on the label row.
            if(getAddArtworkActivity().getCurrencies() != null && currencies == null) {
                currencies = getAddArtworkActivity().getCurrencies();
                currencySpinner.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCurrenciesName(currencies)));
                currencySpinner.setSelection(0);
            }
            if(getAddArtworkActivity().getCategories() != null && categories == null){
                categories = getAddArtworkActivity().getCategories();
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCategoriesName(categories));
                categorySpinner.setAdapter(spinnerAdapter);
                categorySpinner.setSelection(0);
            }

            Log.d(TAG  ,"size: "+getAddArtworkActivity());
            if (getActivity() != null) {
                // Evaluates as (artwork with a cropped path) or (croppedImageUri set). The first
                // case has already copied that path into croppedImageUri above, so croppedImageUri
                // is non-null inside.
                if(artwork != null && artwork.getCropperImageUri() != null || croppedImageUri != null) {
                    // Server paths are loaded over the network and local paths from the file.
                    if(croppedImageUri.contains("uploads/artworks/")) {
                        Picasso.get()
                                .load("https://gallery-shop.example/" + croppedImageUri)
                                .into(uploadArtWorkImageBtn);
                    }else {
                        uploadArtWorkImageBtn.setImageURI(Uri.fromFile(new File(croppedImageUri)));
                    }
                }
            }
            if (getActivity() != null) {
                // Rebuilds the adapters and reselects the artwork's category and currency, because
                // the adapters set above start on the label row.
                if(artwork != null && artwork.getCategoryId() != null && categories != null) {
                    SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCategoriesName(categories));
                    categorySpinner.setAdapter(spinnerAdapter);
                    categorySpinner.setSelection(findPositionOfCategory(artwork.getCategoryId()) + 1);
                }
            }
            if (getActivity() != null) {
                if(artwork != null && artwork.getCurrencyId() != null && currencies != null)  {
                    currencySpinner.setAdapter(new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCurrenciesName(currencies)));
                    currencySpinner.setSelection(findPositionOfCurrency(artwork.getCurrencyId()) + 1);
                }
            }
        }
    }

    /**
     * Returns the list index of the category with this id, which callers shift by one for the
     * label row. When no id matches it returns 2, so the spinner lands on position 3.
     */
    private int findPositionOfCategory(Long categoryId) {
        for(int pos = 0; pos < categories.size() ; pos++){
            if(categoryId == (long) categories.get(pos).getId())
                return pos;
        }
        return 2;
    }

    /**
     * Same lookup for currencies. It returns index 0 when nothing matches, which callers turn into
     * spinner position 1.
     */
    private int findPositionOfCurrency(Long currencyId) {
        for(int pos = 0; pos < currencies.size() ; pos++){
            if(currencyId == currencies.get(pos).getId())
                return pos;
        }
        return 0;
    }

    @Override
    public void setPresenter(FirstPageContract.Presenter presenter) {
        Log.d("AddArtworkActivity", "setPresenter");
        this.presenter = presenter;
    }

    @Override
    public void showServerErrorMessage() {
        showServerError();
    }

    @Override
    public void showAuthenticationErrorMessage() {
        showAuthenticationError();
    }

    @Override
    public void showConnectionErrorMessage() {
        showConnectionError();
    }

    @Override
    public void showMessage(String msg) {
        showMessageOf(msg);
    }

    /**
     * Validation errors are shown on the matching input layout and cleared by removeErrors at the
     * next continue tap.
     */
    @Override
    public void showNotValidNameAr() {
        artworkNameArLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidNameEn() {
        artworkNameEnLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidPrice() {
        priceLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotNumberError() {
        priceLayout.setError(getString(R.string.not_number));
    }

    /**
     * Keeps the list both here and on the activity, so a recreated page can rebuild the spinner
     * without a new fetch. The artwork's currency, if set, is then reselected.
     */
    @Override
    public void bindCurrencies(List<Currency> currencies) {
        if (getActivity() != null) {
            this.currencies = currencies;
            getAddArtworkActivity().setCurrencies(currencies);
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCurrenciesName(currencies));
            currencySpinner.setAdapter(spinnerAdapter);
            currencySpinner.setSelection(0);
            if(artwork != null && artwork.getCurrencyId() != null)
                currencySpinner.setSelection(findPositionOfCurrency(artwork.getCurrencyId()) + 1);
        }
    }

    /**
     * Builds the spinner labels in list order, Arabic when the locale language is "ar" and English
     * otherwise, then puts the currency label first; n currencies give n + 1 entries.
     */
    private ArrayList<String> getCurrenciesName(List<Currency> currencies) {
        ArrayList<String> currenciesName = new ArrayList<>();
        for (int i = 0; i < currencies.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                currenciesName.add(currencies.get(i).getNameAr());
            } else {
                currenciesName.add(currencies.get(i).getNameEn());
            }
        }
        currenciesName.add(0, getString(R.string.currency_label));
        return currenciesName;
    }

    /**
     * On continue, old errors are cleared and the form is checked. Only when no error is found is
     * the selected category stored on the activity and the artwork passed to the presenter with
     * the trimmed price text. With no presenter the tap does nothing more.
     */
    private void setUpContinueClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeErrors();
                Log.d(TAG  ,"setUpContinueClickListener 1");
                boolean hasErrors = FirstPageFragment.this.prepareArtworkObject();
                if(!hasErrors){
                    Log.d(TAG  ,"setUpContinueClickListener 2");
                    // prepareArtworkObject has already rejected position 0, so position - 1 is at
                    // least 0 here.
                    Category category = categories.get(categorySpinner.getSelectedItemPosition()-1);
                    getAddArtworkActivity().setSelectedCategory(category);
                    Log.d(TAG ,"presenter"+presenter);
                    if(presenter != null){
                        Log.d(TAG  ,"setUpContinueClickListener 3");
                        presenter.validateArtwork(artwork, price.getText().toString().trim());
                    }
                }
            }
        });
    }

    private void removeErrors() {
        artworkNameEnLayout.setError(null);
        artworkNameArLayout.setError(null);
        categoryLayout.setError(null);
        currencyLayout.setError(null);
        priceLayout.setError(null);
        uploadImageLayout.setError(null);
    }

    /**
     * Saves the form state before the page leaves the screen. The artwork is replaced with the
     * subtype of the selected category when its current category does not fit, the selected
     * currency is copied onto it, and it is handed to the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG  ,"on pause "+categorySpinner.getSelectedItemPosition());
        // Position 0 is the label row: no category is chosen, so the artwork type stays as it is.
        if(categorySpinner.getSelectedItemPosition() > 0) {
            if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == PAINTINGS_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != PAINTINGS_CATEGORY)) {
                artwork = new PaintingArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            } else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == FURNITURE_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != FURNITURE_CATEGORY)) {
                artwork = new FurnitureArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            } else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == HANDICRAFTS_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != HANDICRAFTS_CATEGORY && artwork.getCategoryId() != CHARM_CATEGORY && artwork.getCategoryId() !=JEWELLERY_CATEGORY && artwork.getCategoryId() !=ACCESSORIES_CATEGORY && artwork.getCategoryId() !=HANDICRAFTS_MISCELLANEOUS_CATEGORY)) {
                // Reached for category 3 when there is no artwork or its category is none of 3 to
                // 7; a handmade artwork already in one of those keeps its details. Ids 4 to 7
                // match no branch here and leave the artwork unchanged.
                artwork = new handmadeArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            }  else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == MISCELLANEOUS_ART_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != MISCELLANEOUS_ART_CATEGORY)) {
                artwork = new Artwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            }

        }
        // The currency is recorded only when one is chosen and an artwork exists.
        if(currencySpinner.getSelectedItemPosition() > 0 && artwork != null) {
            artwork.setCurrencyId((currencies.get(currencySpinner.getSelectedItemPosition() - 1).getId()));
        }
        saveArtworkObject();
    }

    /**
     * Checks every field without stopping at the first error, so all failing fields are marked in
     * one pass; it returns true when any check failed. Only on success does it pick the artwork
     * subtype, as onPause does, and copy the titles, price, currency, image paths and crop box
     * onto it.
     */
    private boolean prepareArtworkObject() {
        boolean hasErrors = false;
        if (artworkNameAr.getText().toString().trim().isEmpty()) {
            hasErrors = true;
            showNotValidNameAr();
        }
        if (artworkNameEn.getText().toString().trim().isEmpty()) {
            hasErrors = true;
            showNotValidNameEn();
        }
        if (categorySpinner.getSelectedItemPosition() <= 0) {
            hasErrors = true;
            categoryLayout.setError(getString(R.string.pick_category));
        }
        if (currencySpinner.getSelectedItemPosition() <= 0) {
            hasErrors = true;
            currencyLayout.setError(getString(R.string.pick_currency));
        }
        if (price == null || price.getText().toString().trim().isEmpty()) {
            hasErrors = true;
            priceLayout.setError(getString(R.string.emptyEntry));
        }else {
            try {
                // Parsed only to test the format: "12.5" passes, while "12,5" throws and shows the
                // not-a-number error.
                Double.parseDouble(price.getText().toString().trim());
            } catch (NumberFormatException e) {
                hasErrors = true;
                showNotNumberError();
            }
        }
        // Both the full and the cropped image must be present, either picked in this flow or taken
        // from the server when editing.
        if(croppedImageUri == null || originalImageUri == null) {
            hasErrors = true;
            uploadImageLayout.setError(getString(R.string.upload_image));
        }
        if (!hasErrors) {
            if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == PAINTINGS_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != PAINTINGS_CATEGORY)) {
                artwork = new PaintingArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            } else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == FURNITURE_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != FURNITURE_CATEGORY)) {
                artwork = new FurnitureArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            } else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == HANDICRAFTS_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != HANDICRAFTS_CATEGORY && artwork.getCategoryId() != CHARM_CATEGORY && artwork.getCategoryId() !=JEWELLERY_CATEGORY && artwork.getCategoryId() !=ACCESSORIES_CATEGORY && artwork.getCategoryId() !=HANDICRAFTS_MISCELLANEOUS_CATEGORY)) {
                artwork = new handmadeArtwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            }  else if ((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()) == MISCELLANEOUS_ART_CATEGORY && (artwork == null || artwork != null && artwork.getCategoryId() != MISCELLANEOUS_ART_CATEGORY)) {
                artwork = new Artwork();
                setActivityListsToNull();
                artwork.setCategoryId((categories.get(categorySpinner.getSelectedItemPosition() - 1).getId()));
            }
            // The checks above ensure this text parses.
            artwork.setPrice(Double.parseDouble(price.getText().toString().trim()));
            artwork.setTitle_ar(artworkNameAr.getText().toString().trim());
            artwork.setTitle(artworkNameEn.getText().toString().trim());
            artwork.setCurrencyId(
                            currencies.get(currencySpinner.getSelectedItemPosition() - 1).getId());
            if (originalImageUri != null && croppedImageUri != null) {
                // uri of original image in memory is stored
                artwork.setOriginalImageUri(originalImageUri);
                artwork.setCropperImageUri(croppedImageUri);
                // A cropped path without the server segment means a new local image replaced the
                // stored one, so the old server URLs are blanked.
                if(!croppedImageUri.contains("uploads/artworks/")){
                    artwork.setImageLargeUrl("");
                    artwork.setLargeImageUrl("");
                    artwork.setImageThumbnailUrl("");
                }
                // Crop values exist only after a crop in this instance; otherwise the values
                // loaded by bindArtwork remain.
                if (cropLeft != null) {
                    // the crop details of the image are stored
                    artwork.setCropWidth(cropWidth);
                    artwork.setCropHeight(cropHeight);
                    artwork.setCropLeft(cropLeft);
                    artwork.setCropTop(cropTop);
                }
            }
        }

        return hasErrors;
    }

    /**
     * Whenever the artwork is replaced by a new type, the option lists that the activity keeps for
     * the later pages are cleared, because they belonged to the previous type.
     */
    private void setActivityListsToNull() {
        getAddArtworkActivity().setSignings(null);
        getAddArtworkActivity().setPurchaseOptions(null);
        getAddArtworkActivity().setInsulatingMaterials(null);
        getAddArtworkActivity().setFurnitureUnits(null);
        getAddArtworkActivity().setDecoratingMaterials(null);
        getAddArtworkActivity().setDecoratingTypes(null);
        getAddArtworkActivity().setAccessoryTypes(null);
        getAddArtworkActivity().setMiscellaneousTypes(null);
    }

    /**
     * Keeps the categories here and on the activity for reuse by a recreated page, rebuilds the
     * spinner on its label row, then reselects the artwork's category if it has one.
     */
    @Override
    public void bindCategories(List<Category> categories) {
        if (getActivity() != null) {
            this.categories = categories;
            getAddArtworkActivity().setCategories(categories);
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCategoriesName(categories));
            categorySpinner.setAdapter(spinnerAdapter);
            categorySpinner.setSelection(0);
            if(artwork != null && artwork.getCategoryId() != null)
                categorySpinner.setSelection(findPositionOfCategory(artwork.getCategoryId()) + 1);

        }
    }

    /**
     * Hands the current artwork to the activity, which keeps it across page changes; a null
     * artwork leaves the activity's copy as it was.
     */
    @Override
    public void saveArtworkObject() {
        if (artwork != null) {
            getAddArtworkActivity().setArtwork(artwork);
        }
    }

    /**
     * Opens the follow-up page for the selected category. Paintings, furniture and handicrafts
     * have their own pages; every other id, including 4 to 8, goes to the miscellaneous page. A
     * category must be selected, since position 0 would give index -1.
     */
    @Override
    public void navigateToNextPage() {
        if (categories.get(categorySpinner.getSelectedItemPosition()-1).getId() == PAINTINGS_CATEGORY) {
            getAddArtworkActivity().startPaintingsPageFragment();
        } else if (categories.get(categorySpinner.getSelectedItemPosition()-1).getId() == FURNITURE_CATEGORY) {
            getAddArtworkActivity().startFurniturePageFragment();
        } else if (categories.get(categorySpinner.getSelectedItemPosition()-1).getId() == HANDICRAFTS_CATEGORY) {
            getAddArtworkActivity().startHandmadePageFragment();
        } else {
            getAddArtworkActivity().startMiscellaneousPageFragment();
        }
    }

    /**
     * Same construction as the currency labels, using the categories' Arabic or English names and
     * the category label in front.
     */
    private ArrayList<String> getCategoriesName(List<Category> categories) {
        ArrayList<String> categoriesName = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (locale.getLanguage().equals("ar")) {
                categoriesName.add(categories.get(i).getNameAr());
            } else {
                categoriesName.add(categories.get(i).getName_en());
            }
        }
        categoriesName.add(0, getString(R.string.category_label));
        return categoriesName;
    }

    /**
     * Asks for write access only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set even for a cancelled result: returning from any started activity leads to onResume,
        // which must then restore the page rather than restart it.
        resume = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The picked image is decoded through ImageUploaderUtils with 500, saved again to get
            // a Uri and a real path, and the size of its compressed bytes is tested. If it is too
            // large, originalImageUri is cleared and a message is shown instead of opening the
            // crop screen.
            case SELECT_FILE_GALLERY:
                if (data != null) {
                    final Uri imageUriFromGallery = data.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageUploaderUtils.decodeUri(getActivity(), imageUriFromGallery,
                                500);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Uri uri = ImageUploaderUtils.getImageUri(getActivity(), bitmap);
                    originalImageUri = ImageUploaderUtils.getRealPathFromURI(getActivity(), uri);
                    byte[] compressedImage =
                                    ImageUploaderUtils.encodeAndCompressImage(bitmap);
                    float compressedImageSize = compressedImage.length;
                    // For example, 7,340,032 compressed bytes give 7.0 MB, which exceeds the limit
                    // of 5.
                    float compressedImageSizeInMB = (compressedImageSize / 1024) / 1024;
                    if (compressedImageSizeInMB > MAX_IMAGE_SIZE) {
                        originalImageUri = null;
                        showMessage(getString(R.string.max_file_size_validation));
                    } else startCropperActivity(uri);
                }

                break;
            case SELECT_FILE_CAMERA:
                // Without the file prepared in openBackCamera there is nothing to check, so the
                // result is ignored.
                if (generatedFileFromCamera == null) return;
                Uri generatedFileUri = Uri.fromFile(generatedFileFromCamera);
                // The camera's file path becomes the original image and is also stored on the
                // activity, so a recreated page can restore it.
                originalImageUri = pictureImagePath;
                getAddArtworkActivity().setOriginalImageUri(originalImageUri);
                Log.d(TAG ,"size1:"+generatedFileFromCamera.length());

                // Here the raw file length is tested, not a compressed copy as in the gallery
                // case.
                float originalImageSize = (float) generatedFileFromCamera.length();
                float originalImageSizeInMb = (originalImageSize / 1024) / 1024;
                if (originalImageSizeInMb > MAX_IMAGE_SIZE) {
                    originalImageUri = null;
                    showMessage(getString(R.string.max_file_size_validation));
                } else startCropperActivity(generatedFileUri);
                break;

            case CROPPER_REQUEST_CODE:
                if (data != null) {
                    // The cropped image path is resolved from the returned Uri, and the image is
                    // sampled with 600 and 600, compressed and decoded again. That bitmap's height
                    // and width become the crop size, while the left and top offsets come from the
                    // extras and default to 0.
                    Uri imageUri = Uri.parse(data.getStringExtra("result_image"));
                    croppedImageUri = ImageUploaderUtils.getPath(getActivity(), imageUri);
                    byte[] compressedImage =
                            ImageUploaderUtils.encodeAndCompressImage(
                                   ImageUploaderUtils.decodeSampledBitmapFromResource(croppedImageUri, 600, 600));
                    Bitmap bitmapImage = BitmapFactory.decodeByteArray(compressedImage, 0, compressedImage.length);
                    Log.d("bitmapImage", "height"+bitmapImage.getHeight()+"width"+bitmapImage.getWidth()+"size: "+compressedImage.length);
                    cropLeft = data.getFloatExtra("result_image_left", 0);
                    cropTop = data.getFloatExtra("result_image_top", 0);
                    cropHeight = (float) bitmapImage.getHeight();
                    cropWidth = (float) bitmapImage.getWidth();
                    Log.d("bitmapImage2", "height"+cropHeight+"width"+cropWidth);
                    // Stored on the activity so onResume can restore the preview on a recreated
                    // page.
                    getAddArtworkActivity().setCroppedImageUri(croppedImageUri);
                    if (imageUri != null) {
                        uploadArtWorkImageBtn.setBackgroundResource(0);
                        Log.d(TAG ,"result from cropper: " + imageUri);
                        uploadArtWorkImageBtn.setImageURI(imageUri);
                        getAddArtworkActivity().setArtworkImageUri(imageUri);
                        Log.d(TAG ,"result from cropper: " + imageUri);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_TO_MEMORY: {
                if (grantResults.length > 0) {
                    int permission = grantResults[0];
                }
            }
        }
    }


}
