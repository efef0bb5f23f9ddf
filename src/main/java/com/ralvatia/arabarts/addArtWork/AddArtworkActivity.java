/*
 * Runs a multi-page form for artwork data by swapping page fragments in one content frame and
 * binding each to a presenter built from repository factories. The lookup lists, the artwork
 * object, the chosen category and the image URIs live in fields here with getters and setters, so
 * they outlast page swaps. onSaveInstanceState and onCreate carry them across activity recreation
 * through the state bundle. After recreation the presenter fields start empty, so startFragment or
 * startPresenterInCurrentFragment checks which fragment sits in the content frame and builds the
 * matching presenter once. Back handling pops pages or confirms leaving from the first page, and
 * logout clears local tables and returns to the landing screen.
 */
package com.ralvatia.arabarts.addArtWork;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.addArtWork.firstPage.FirstPageFragment;
import com.ralvatia.arabarts.addArtWork.firstPage.FirstPagePresenter;
import com.ralvatia.arabarts.addArtWork.furniturePage.FurniturePageFragment;
import com.ralvatia.arabarts.addArtWork.furniturePage.FurniturePagePresenter;
import com.ralvatia.arabarts.addArtWork.handmadePage.HandmadePageFragment;
import com.ralvatia.arabarts.addArtWork.handmadePage.HandmadePagePresenter;
import com.ralvatia.arabarts.addArtWork.miscellaneousPage.MiscellaneousFragment;
import com.ralvatia.arabarts.addArtWork.miscellaneousPage.MiscellaneousPresenter;
import com.ralvatia.arabarts.addArtWork.paintingsPage.PaintingsFragment;
import com.ralvatia.arabarts.addArtWork.paintingsPage.PaintingsPresenter;
import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;
import com.ralvatia.arabarts.data.accessoryTypes.source.AccessoryTypesRepository;
import com.ralvatia.arabarts.data.accessoryTypes.source.remote.AccessoryTypesRemoteDataSource;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.locale.ArtWorkLocaleDataSource;
import com.ralvatia.arabarts.data.artwork.source.remote.ArtworkRemoteDataSource;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.category.source.CategoryRepository;
import com.ralvatia.arabarts.data.category.source.remote.CategoryRemoteDataSource;
import com.ralvatia.arabarts.data.currency.Currency;
import com.ralvatia.arabarts.data.currency.source.CurrencyRepository;
import com.ralvatia.arabarts.data.currency.source.remote.CurrencyRemoteDataSource;
import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;
import com.ralvatia.arabarts.data.decoratingMaterial.source.DecoratingMaterialRepository;
import com.ralvatia.arabarts.data.decoratingMaterial.source.remote.DecoratingMaterialRemoteDataSource;
import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;
import com.ralvatia.arabarts.data.decorationTypes.source.DecoratingTypeRepository;
import com.ralvatia.arabarts.data.decorationTypes.source.remote.DecoratingTypeRemoteDataSource;
import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;
import com.ralvatia.arabarts.data.furnitureUnits.source.FurnitureUnitsRepository;
import com.ralvatia.arabarts.data.furnitureUnits.source.remote.FurnitureUnitsRemoteDataSource;
import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;
import com.ralvatia.arabarts.data.insulatingMaterial.source.InsulatingMaterialRepository;
import com.ralvatia.arabarts.data.insulatingMaterial.source.remote.InsulatingMaterialRemoteDataSource;
import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;
import com.ralvatia.arabarts.data.miscellaneousTypes.source.MiscellaneousTypeRepository;
import com.ralvatia.arabarts.data.miscellaneousTypes.source.remote.MiscellaneousTypeRemoteDataSource;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsRepository;
import com.ralvatia.arabarts.data.purchaseOptions.source.remote.PurchaseOptionsRemoteDataSource;
import com.ralvatia.arabarts.data.signing.Signing;
import com.ralvatia.arabarts.data.signing.source.SigningRepository;
import com.ralvatia.arabarts.data.signing.source.remote.SigningRemoteDataSource;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Page navigation goes through the public start*PageFragment methods; each puts a new fragment
 * into R.id.contentFrame and pairs it with a presenter that receives the user and artwork
 * repositories plus the lookup repositories that page needs.
 */
public class AddArtworkActivity extends BaseActivity{

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; a value survives recreation only if
     * both methods use the same key for it, otherwise the restore reads a missing key and gets
     * null.
     */
    private static final String ORIGINAL_ARTWORK_IMAGE_URL = "originalArtworkImageUrl";
    private static final String CROPPED_ARTWORK_IMAGE_URL = "croppedArtworkImageUrl";
    private static final String ARTWORK_KEY = "artworkKey";
    private static final String CURRENCIES_KEY = "currenciesKey";
    private static final String CATEGORIES_KEY = "categoriesKey";
    private static final String PURCHASE_OPTIONS_KEY = "purchaseOptionsKey";
    private static final String SIGNINGS_KEY = "signingsKey";
    private static final String DECORATING_MATERIALS_KEY = "decoratingMaterialsKey";
    private static final String DECORATING_TYPES_KEY = "decoratingTypesKey";
    private static final String ACCESSORY_TYPES_KEY = "accessoryTypesKey";
    private static final String MISC_TYPES_KEY = "miscTypesKey";
    private static final String INSULATING_MATERIALS_KEY = "insulatingMaterialsKey";
    private static final String FURNITURE_UNITS_KEY = "furnitureUnitsKey";
    private static final String SELECTED_CATEGORY = "selectedCategory";
    /**
     * Intent extra key for the id of an artwork to edit; when onCreate finds a non-null string
     * under it, artworkId is set, and otherwise artworkId stays null.
     */
    public static final String ARTWORK_EDIT_ID = "isEdit";
    /**
     * Intent extra key for the category name; onCreate reads it only when the ARTWORK_EDIT_ID
     * extra is present, so passing this extra alone leaves categoryName null.
     */
    public static final String ARTWORK_CATEGORY = "category";
    private final String TAG = "AddArtworkActivity";

    private String categoryName ;

    private String artworkId;

    /**
     * Image URIs are held as strings so they can go into the state bundle with putString and come
     * back with getString in onCreate.
     */
    private String originalImageUri;
    private String croppedImageUri;

    /**
     * Set in onCreate from getCurrentLocale; logout reads its language to pick the transition
     * animations, so logout depends on onCreate having run first.
     */
    private Locale locale;

    /**
     * Survives recreation only when it is non-null at save time, and setSelectedCategory refuses
     * null, so once set it can be replaced but not cleared.
     */
    private Category selectedCategory;
    /**
     * Each list is null until a setter runs or the state bundle restores it; onSaveInstanceState
     * skips null lists, so a list that was never set comes back null after recreation too.
     */
    private List<Category> categories;
    private List<Currency> currencies;
    private List<DecoratingMaterial> decoratingMaterials;
    private List<DecoratingType> decoratingTypes;
    private List<AccessoryType> accessoryTypes;
    private List<MiscellaneousType> miscellaneousTypes;
    private List<Signing> signings;
    private List<FurnitureUnits> furnitureUnits;
    private List<InsulatingMaterial> insulatingMaterials;
    private List<PurchaseOptions> purchaseOptions;

    /**
     * Written to the state bundle even when null and read back with Bundle.get and a cast, so a
     * null artwork stays null across recreation.
     */
    private Artwork artwork;


    // Presenters
    private FirstPagePresenter firstPagePresenter;
    /**
     * One field per page type. startFragment and startPresenterInCurrentFragment create a
     * presenter only when its field is null, while the start*PageFragment methods always overwrite
     * the field with a new presenter.
     */
    private PaintingsPresenter paintingsPresenter;
    private MiscellaneousPresenter miscellaneousPresenter;
    private HandmadePagePresenter handmadePagePresenter;
    private FurniturePagePresenter furniturePagePresenter;

    /**
     * Null unless the launching intent carried ARTWORK_EDIT_ID; it is re-read from the intent on
     * each onCreate rather than saved in the bundle.
     */
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getArtworkId() {
        return artworkId;
    }

    /**
     * A value set here is not written to the state bundle, so after recreation artworkId holds
     * only what the intent supplies, or null.
     */
    public void setArtworkId(String artworkId) {
        this.artworkId = artworkId;
    }


    public String getOriginalImageUri() {
        return originalImageUri;
    }

    /**
     * Saved under ORIGINAL_ARTWORK_IMAGE_URL; a null value is stored as null and restored as null.
     */
    public void setOriginalImageUri(String originalImageUri) {
        this.originalImageUri = originalImageUri;
    }

    public String getCroppedImageUri() {
        return croppedImageUri;
    }

    /**
     * Saved under CROPPED_ARTWORK_IMAGE_URL alongside the original URI, with the same null
     * handling.
     */
    public void setCroppedImageUri(String croppedImageUri) {
        this.croppedImageUri = croppedImageUri;
    }

    /**
     * Returns the stored reference itself; copies are made only when onSaveInstanceState writes
     * the bundle.
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to that list are seen
     * here as well.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public List<DecoratingMaterial> getDecoratingMaterials() {
        return decoratingMaterials;
    }

    public void setDecoratingMaterials(List<DecoratingMaterial> decoratingMaterials) {
        this.decoratingMaterials = decoratingMaterials;
    }

    public List<DecoratingType> getDecoratingTypes() {
        return decoratingTypes;
    }

    public void setDecoratingTypes(List<DecoratingType> decoratingTypes) {
        this.decoratingTypes = decoratingTypes;
    }

    public List<AccessoryType> getAccessoryTypes() {
        return accessoryTypes;
    }

    public void setAccessoryTypes(List<AccessoryType> accessoryTypes) {
        this.accessoryTypes = accessoryTypes;
    }

    public List<MiscellaneousType> getMiscellaneousTypes() {
        return miscellaneousTypes;
    }

    public void setMiscellaneousTypes(List<MiscellaneousType> miscellaneousTypes) {
        this.miscellaneousTypes = miscellaneousTypes;
    }

    public List<Signing> getSignings() {
        return signings;
    }

    public void setSignings(List<Signing> signings) {
        this.signings = signings;
    }

    public List<FurnitureUnits> getFurnitureUnits() {
        return furnitureUnits;
    }

    public void setFurnitureUnits(List<FurnitureUnits> furnitureUnits) {
        this.furnitureUnits = furnitureUnits;
    }

    public List<InsulatingMaterial> getInsulatingMaterials() {
        return insulatingMaterials;
    }

    public void setInsulatingMaterials(List<InsulatingMaterial> insulatingMaterials) {
        this.insulatingMaterials = insulatingMaterials;
    }

    public List<PurchaseOptions> getPurchaseOptions() {
        return purchaseOptions;
    }

    public void setPurchaseOptions(List<PurchaseOptions> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        // Both checks are needed: getExtras returns null when the intent has no extras at all, and
        // getString returns null when this key is absent.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().getString(ARTWORK_EDIT_ID)!=null) {
            artworkId = getIntent().getExtras().getString(ARTWORK_EDIT_ID);
            categoryName=getIntent().getExtras().getString(ARTWORK_CATEGORY);
        }
        locale = getCurrentLocale();
        if (savedInstanceState != null) {
            Log.d(TAG, "onCreate" + artwork);
            // Bundle.get with a cast works because the value was stored with putSerializable; a
            // missing key yields null, which the cast passes through.
            artwork = (Artwork) savedInstanceState.get(ARTWORK_KEY);
            // The unchecked casts to ArrayList match the ArrayList copies written in
            // onSaveInstanceState; a list that was null at save time was never written, so it
            // comes back null here.
            currencies = (ArrayList<Currency>) savedInstanceState.getSerializable(CURRENCIES_KEY);
            categories = (ArrayList<Category>) savedInstanceState.getSerializable(CATEGORIES_KEY);
            decoratingMaterials = (ArrayList<DecoratingMaterial>) savedInstanceState.getSerializable(DECORATING_MATERIALS_KEY);
            decoratingTypes = (ArrayList<DecoratingType>) savedInstanceState.getSerializable(DECORATING_TYPES_KEY);
            furnitureUnits = (ArrayList<FurnitureUnits>) savedInstanceState.getSerializable(FURNITURE_UNITS_KEY);
            accessoryTypes = (ArrayList<AccessoryType>) savedInstanceState.getSerializable(ACCESSORY_TYPES_KEY);
            signings = (ArrayList<Signing>) savedInstanceState.getSerializable(SIGNINGS_KEY);
            miscellaneousTypes = (ArrayList<MiscellaneousType>) savedInstanceState.getSerializable(MISC_TYPES_KEY);
            purchaseOptions = (ArrayList<PurchaseOptions>) savedInstanceState.getSerializable(PURCHASE_OPTIONS_KEY);
            insulatingMaterials = (ArrayList<InsulatingMaterial>) savedInstanceState.getSerializable(INSULATING_MATERIALS_KEY);
            // getString returns null both for a key that is absent and for one stored with a null
            // value.
            originalImageUri = savedInstanceState.getString(ORIGINAL_ARTWORK_IMAGE_URL);
            croppedImageUri = savedInstanceState.getString(CROPPED_ARTWORK_IMAGE_URL);
            // SELECTED_CATEGORY is written only when a category was chosen, so this is null when
            // none was.
            selectedCategory =(Category) savedInstanceState.get(SELECTED_CATEGORY);
        }
    }

    @Override
    protected void startFragment() {
        Log.d(TAG, "start fragment");
        Fragment addArtworkFragment = getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // Empty frame: the first page is added, and startFirstPageFragment builds its presenter
        // and sets the toolbar itself.
        if (addArtworkFragment == null) {
            Log.d(TAG, "start fragment1");
            startFirstPageFragment();
        }
        else{
            // The toolbar is set here only for the non-empty case, since the empty-frame path sets
            // it inside startFirstPageFragment.
            setToolbar(R.string.artwork_data);
            // A fragment matching none of the five page types leaves every presenter field as it
            // was.
            if (addArtworkFragment instanceof PaintingsFragment){
                Log.d(TAG, "start fragment2");
                // The null check keeps an existing presenter, so a repeated call does not make a
                // second presenter for the same page.
                if(paintingsPresenter== null){
                    Log.d(TAG, "start fragment3");

                    // The paintings page receives signing and purchase option repositories beyond
                    // the user and artwork ones; each repository comes from its getInstance
                    // factory rather than a field of this activity.
                    paintingsPresenter=
                            new PaintingsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    SigningRepository.getInstance(SigningRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (PaintingsFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof MiscellaneousFragment){
                // The miscellaneous page needs only purchase options beyond the user and artwork
                // repositories.
                if(miscellaneousPresenter== null){
                    miscellaneousPresenter=
                            new MiscellaneousPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (MiscellaneousFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof HandmadePageFragment){
                // The handmade page takes the most lookup sources: decorating materials and types,
                // accessory types, miscellaneous types and purchase options.
                if(handmadePagePresenter== null){
                    handmadePagePresenter=
                            new HandmadePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    DecoratingMaterialRepository.getInstance(DecoratingMaterialRemoteDataSource.getInstance()),
                                    DecoratingTypeRepository.getInstance(DecoratingTypeRemoteDataSource.getInstance()),
                                    AccessoryTypesRepository.getInstance(AccessoryTypesRemoteDataSource.getInstance()),
                                    MiscellaneousTypeRepository.getInstance(MiscellaneousTypeRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (HandmadePageFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof FurniturePageFragment){
                // The furniture page takes furniture units, insulating materials and purchase
                // options.
                if(furniturePagePresenter== null){
                    furniturePagePresenter=
                            new FurniturePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    FurnitureUnitsRepository.getInstance(FurnitureUnitsRemoteDataSource.getInstance()),
                                    InsulatingMaterialRepository.getInstance(InsulatingMaterialRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (FurniturePageFragment) addArtworkFragment);
                }
            }
            else if(addArtworkFragment instanceof FirstPageFragment){
                // The first page takes category and currency repositories, the two lists it shares
                // with the rest of the flow through this activity.
                if (firstPagePresenter == null) {
                firstPagePresenter =
                        new FirstPagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                UserLocaleDataSource
                                        .getInstance()),
                                ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                        ArtWorkLocaleDataSource.getInstance()),
                                CategoryRepository.getInstance(CategoryRemoteDataSource.getInstance()),
                                CurrencyRepository.getInstance(CurrencyRemoteDataSource.getInstance()),
                                (FirstPageFragment) addArtworkFragment);
                }
            }

        }
    }
    /**
     * Same type dispatch as the non-empty branch of startFragment, but it never sets the toolbar
     * and never starts the first page; with an empty frame it does nothing. It can be called at
     * any time to bind a presenter to whatever page fragment is currently shown, as long as that
     * page's presenter field is still null.
     */
    public void startPresenterInCurrentFragment(){
        Log.d("FirstPageFragment", "startPresenterInCurrentFragment 1");
        Fragment addArtworkFragment = getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // A null result means no fragment is attached to the frame, so there is nothing to bind.
        if (addArtworkFragment != null) {
            Log.d("FirstPageFragment", "startPresenterInCurrentFragment 2");
            if (addArtworkFragment instanceof PaintingsFragment){
                if(paintingsPresenter== null){
                    paintingsPresenter=
                            new PaintingsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    SigningRepository.getInstance(SigningRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (PaintingsFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof MiscellaneousFragment){
                if(miscellaneousPresenter== null){
                    miscellaneousPresenter=
                                    new MiscellaneousPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (MiscellaneousFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof HandmadePageFragment){
                if(handmadePagePresenter== null){
                    handmadePagePresenter=
                            new HandmadePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    DecoratingMaterialRepository.getInstance(DecoratingMaterialRemoteDataSource.getInstance()),
                                    DecoratingTypeRepository.getInstance(DecoratingTypeRemoteDataSource.getInstance()),
                                    AccessoryTypesRepository.getInstance(AccessoryTypesRemoteDataSource.getInstance()),
                                    MiscellaneousTypeRepository.getInstance(MiscellaneousTypeRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (HandmadePageFragment) addArtworkFragment);
                }
            }
            else if (addArtworkFragment instanceof FurniturePageFragment){
                if(furniturePagePresenter== null){
                    furniturePagePresenter=
                            new FurniturePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    FurnitureUnitsRepository.getInstance(FurnitureUnitsRemoteDataSource.getInstance()),
                                    InsulatingMaterialRepository.getInstance(InsulatingMaterialRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    (FurniturePageFragment) addArtworkFragment);
                }
            }
            else if(addArtworkFragment instanceof FirstPageFragment) {
                Log.d("FirstPageFragment", "startPresenterInCurrentFragment 3");
                // An existing first-page presenter is kept even when the current FirstPageFragment
                // is a different instance from the one it was built with.
                if (firstPagePresenter == null) {
                    Log.d("FirstPageFragment", "startPresenterInCurrentFragment 4");
                    firstPagePresenter =
                            new FirstPagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    CategoryRepository.getInstance(CategoryRemoteDataSource.getInstance()),
                                    CurrencyRepository.getInstance(CurrencyRemoteDataSource.getInstance()),
                                    (FirstPageFragment) addArtworkFragment);
                }
            }
            }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored even when null; onCreate then restores null, matching the state before saving.
        outState.putSerializable(ARTWORK_KEY,artwork);
        // A null category is simply not written; restoring the missing key yields null, the same
        // result.
        if(selectedCategory!=null)
            outState.putSerializable(SELECTED_CATEGORY,selectedCategory);
        Log.d("painting", "onSaveInstanceState categories: "+ categories);
        Log.d(TAG, "onSaveInstanceState");
        if(currencies!=null)
            outState.putSerializable(CURRENCIES_KEY, new ArrayList<Currency>(currencies));
        if(categories!=null)
            outState.putSerializable(CATEGORIES_KEY, new ArrayList<Category>(categories));
        // putString accepts null, so both URIs are written without a null check.
        outState.putString(ORIGINAL_ARTWORK_IMAGE_URL,originalImageUri);
        outState.putString(CROPPED_ARTWORK_IMAGE_URL,croppedImageUri);
        if(insulatingMaterials!=null)
            outState.putSerializable(INSULATING_MATERIALS_KEY, new ArrayList<InsulatingMaterial>(insulatingMaterials));
        if(decoratingMaterials!=null)
            outState.putSerializable(DECORATING_MATERIALS_KEY, new ArrayList<DecoratingMaterial>(decoratingMaterials));
        if(decoratingTypes!=null)
            outState.putSerializable(DECORATING_TYPES_KEY, new ArrayList<DecoratingType>(decoratingTypes));
        if(furnitureUnits!=null)
            outState.putSerializable(FURNITURE_UNITS_KEY, new ArrayList<FurnitureUnits>(furnitureUnits));
        if(accessoryTypes!=null)
            outState.putSerializable(ACCESSORY_TYPES_KEY, new ArrayList<AccessoryType>(accessoryTypes));
        if(purchaseOptions!=null)
            outState.putSerializable(PURCHASE_OPTIONS_KEY, new ArrayList<PurchaseOptions>(purchaseOptions));
        if(miscellaneousTypes!=null)
            outState.putSerializable(MISC_TYPES_KEY, new ArrayList<MiscellaneousType>(miscellaneousTypes));
        if(signings!=null)
            outState.putSerializable(SIGNINGS_KEY, new ArrayList<Signing>(signings));
        // super runs after these keys are written so the base class can add its own state,
        // including the fragment manager's saved fragments that startFragment finds again after
        // recreation.
        super.onSaveInstanceState(outState);
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * A null argument is ignored and the previous category stays, so callers cannot reset the
     * choice through this setter.
     */
    public void setSelectedCategory(Category selectedCategory) {

        if(selectedCategory==null)
            return;
        this.selectedCategory = selectedCategory;
    }

    /**
     * Held only in memory: it is not written to the state bundle, so after recreation it is null
     * while the string URIs above are restored.
     */
    private Uri artworkImageUri;

    public Uri getArtworkImageUri() {
        return artworkImageUri;
    }

    public void setArtworkImageUri(Uri artworkImageUri) {
        this.artworkImageUri = artworkImageUri;
    }

    public Artwork getArtwork() {
        return artwork;
    }

    /**
     * Replaces the single artwork object held for all pages of this activity; this is the object
     * onSaveInstanceState writes under ARTWORK_KEY.
     */
    public void setArtwork(Artwork artwork) {
        this.artwork = artwork;
    }

    /**
     * Creates a new FirstPageFragment, adds it to R.id.contentFrame through the add helper, and
     * builds a presenter only if firstPagePresenter is null; an existing presenter is kept and is
     * not rebound to this new fragment.
     */
    public void startFirstPageFragment() {
        Log.d(TAG, "start first page fragment");
        FirstPageFragment firstPageFragment = FirstPageFragment.newInstance();

        // The add helper is used here, while every other page uses the replace helper;
        // startFragment calls this method only when the frame is empty.
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(), firstPageFragment, R.id.contentFrame,true);
        Log.d(TAG, "first fragment presenter " +firstPagePresenter);
                if (firstPagePresenter == null) {
                    firstPagePresenter =
                            new FirstPagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    CategoryRepository.getInstance(CategoryRemoteDataSource.getInstance()),
                                    CurrencyRepository.getInstance(CurrencyRemoteDataSource.getInstance()),
                                    firstPageFragment);
        }
        // Toolbar is set after the fragment and presenter are in place, with the same title every
        // page uses.
        setToolbar(R.string.artwork_data);
    }

    /**
     * Replaces the current page with a new PaintingsFragment and always builds a new presenter for
     * it, overwriting any earlier paintingsPresenter so the field matches the fragment just shown.
     */
    public void startPaintingsPageFragment() {
        PaintingsFragment paintingsFragment = PaintingsFragment.newInstance();

        // onBackPressed pops pages only while the fragment manager's back stack holds more than
        // one entry, so how this transaction lands on that stack decides what the back key does
        // next.
        ActivityUtils.replaceFragmentToActivity(
                getSupportFragmentManager(), paintingsFragment, R.id.contentFrame,true);

        paintingsPresenter =
                            new PaintingsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    SigningRepository.getInstance(SigningRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    paintingsFragment);

        setToolbar(R.string.artwork_data);
    }

    /**
     * Same pattern as the paintings page: replace the frame contents, then unconditionally build a
     * fresh furniture presenter for the new fragment.
     */
    public void startFurniturePageFragment() {
        FurniturePageFragment furniturePageFragment = FurniturePageFragment.newInstance();

        ActivityUtils.replaceFragmentToActivity(
                getSupportFragmentManager(), furniturePageFragment, R.id.contentFrame,true);
        furniturePagePresenter =
                            new FurniturePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    FurnitureUnitsRepository.getInstance(FurnitureUnitsRemoteDataSource.getInstance()),
                                    InsulatingMaterialRepository.getInstance(InsulatingMaterialRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    furniturePageFragment);
        setToolbar(R.string.artwork_data);
    }

    /**
     * Same pattern again for the handmade page; the presenter field is overwritten even if a
     * handmade presenter already existed.
     */
    public void startHandmadePageFragment() {
            HandmadePageFragment handmadePageFragment = HandmadePageFragment.newInstance();

        ActivityUtils.replaceFragmentToActivity(
                    getSupportFragmentManager(), handmadePageFragment, R.id.contentFrame,true);

                handmadePagePresenter =
                            new HandmadePagePresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                                    UserLocaleDataSource
                                            .getInstance()),
                                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                            ArtWorkLocaleDataSource.getInstance()),
                                    DecoratingMaterialRepository.getInstance(DecoratingMaterialRemoteDataSource.getInstance()),
                                    DecoratingTypeRepository.getInstance(DecoratingTypeRemoteDataSource.getInstance()),
                                    AccessoryTypesRepository.getInstance(AccessoryTypesRemoteDataSource.getInstance()),
                                    MiscellaneousTypeRepository.getInstance(MiscellaneousTypeRemoteDataSource.getInstance()),
                                    PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                                    handmadePageFragment);


           setToolbar(R.string.artwork_data);
    }

    /**
     * Same pattern for the miscellaneous page, which uses the smallest set of repositories.
     */
    public void startMiscellaneousPageFragment() {
        MiscellaneousFragment miscellaneousFragment = MiscellaneousFragment.newInstance();

        ActivityUtils.replaceFragmentToActivity(
                getSupportFragmentManager(), miscellaneousFragment, R.id.contentFrame,true);

        miscellaneousPresenter =
                new MiscellaneousPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                        UserLocaleDataSource
                                .getInstance()),
                        ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),
                                ArtWorkLocaleDataSource.getInstance()),
                        PurchaseOptionsRepository.getInstance(PurchaseOptionsRemoteDataSource.getInstance()),
                        miscellaneousFragment);

        setToolbar(R.string.artwork_data);
    }

    /**
     * Sets the action bar title from a string resource and shows the up arrow; every caller passes
     * R.string.artwork_data, so the title stays the same across pages.
     */
    private void setToolbar(int title){
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate runs the pop synchronously, so the frame already holds the
        // previous page when this method returns.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Log.d(TAG, "popBackStackImmediate");
            getSupportFragmentManager().popBackStackImmediate();
        } else if(getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FirstPageFragment){
            // A null title and a null second listener are passed; leaving happens only when the
            // supplied listener's onClick runs.
            showAlertWithMessage(null,getString(R.string.confirmBackAddArtwork), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },null);
        }
        else {
            // Reached when the back stack holds at most one entry and the frame shows some page
            // other than the first, or nothing.
            finish();
        }
    }
    /**
     * Clears local artwork data, asks the user repository to log out, then starts LandingActivity
     * without waiting for that logout; the callback body is empty, so nothing here depends on its
     * result.
     */
    public void logout(){
        // Drop Database Tables
        ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(),ArtWorkLocaleDataSource.getInstance()).dropTablesToLogOut();

        UserRepository.getInstance(UserRemoteDataSource.getInstance(),UserLocaleDataSource.getInstance())

                .logout(new UserDataSource.LogoutCallback() {
            @Override
            public void onSuccess() {}
        });
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP brings up the landing screen and, if
        // an instance of it already exists in the task, removes the activities above it.
        Intent intent = new Intent(getBaseContext(),LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // An Arabic locale gets the left_to_right and right_to_left animation pair; any other
        // language uses the enter and exit pair.
        if (locale.getLanguage().equals("ar")) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        } else {
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
