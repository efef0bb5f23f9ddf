/*
 * Shows one artwork's details and lets the user favourite it, share it, open the artist's profile
 * or contact the artist. onCreateView reads the artwork id from the hosting activity's intent,
 * binds every view and attaches the click listeners. onResume asks the presenter to load the
 * details, and the presenter answers through setArtworkData, which stores the artwork and fills
 * the views in Arabic or in English depending on the locale. Favourite taps change the screen
 * first and then reach the presenter; its callbacks keep isAddedToFav up to date, and
 * onBackPressed hands that flag and the id back to the caller as the activity result. The
 * presenter must be set through setPresenter before onResume, or no load starts.
 */
package com.ralvatia.arabarts.ArtworkDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.contactArtist.ContactArtistActivity;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.utils.FacebookPixelHelper;
import com.ralvatia.arabarts.utils.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class ArtworkDetailsFragment extends BaseFragment implements ArtworkDetailsContract.View {

    /**
     * Intent extra key under which the hosting activity receives the id of the artwork to show.
     */
    public final static String ARTWORK_ID = "artworkId";


    /**
     * Extra key under which the artist id is passed to the artist profile and contact screens. Its
     * value is a String for the profile screen and the artist id getter's own type for the contact
     * screen.
     */
    public final static String ARTIST_ID = "artistId";
    private final String TAG = "ArtworkDetailsFragment";
    private TextView artworkName;
    private TextView artworkPrice;
    private TextView artworkCategory;
    private TextView artistName;
    private TextView material;
    private TextView workDoneOn;
    private TextView framed;
    private TextView coveredWithGlass;
    private TextView signed;
    private TextView status;
    private TextView description;
    private TextView miscellaneousArt;
    private ImageView artworkImage;
    private Button contactArtist;
    private ImageButton favBtn;
    private CircleImageView artistPhoto;
    private TextView decorationMaterial;
    private TextView insulatingMaterial;
    private TextView furnitureUnit;
    private TextView accessoryType;
    private TextView decorationType;
    private TextView dimensions;
    private ImageButton shareBtn;
    /**
     * Stays null when the intent has no artwork id or carries 0, because Bundle.getLong returns 0
     * for a missing key and that case is skipped.
     */
    private Long artworkId;


    /**
     * Null until setArtworkData runs. onResume uses that null to decide whether to load, and the
     * share and contact handlers do nothing while it is null.
     */
    public ArtworkDetails artwork;
    /**
     * Flag returned to the caller by onBackPressed; the favourite tap handler and the presenter
     * callbacks keep it up to date.
     */
    private Boolean isAddedToFav = false;
    private LinearLayout contentLayout;

    /**
     * Read once from the hosting activity in onCreateView. It picks the Arabic or English text and
     * the transition direction for the rest of the fragment's life.
     */
    private Locale locale;
    private ArtworkDetailsContract.Presenter presenter;
    private ProgressBar progressBar;

    public static ArtworkDetailsFragment newInstance() {
        return new ArtworkDetailsFragment();
    }

    /**
     * Casts the host, so the fragment must live inside ArtworkDetailsActivity or the cast throws
     * ClassCastException; onCreateView makes the same cast for the locale.
     */
    public ArtworkDetailsActivity getArtworkDetailsActivity() {
        return (ArtworkDetailsActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be looked up before the listeners below are set, because each setter
        // dereferences its view at once.
        View root = inflater.inflate(R.layout.fragment_artwork_details, container, false);
        // Only a non-zero id is copied. Otherwise artworkId stays null and onResume passes null to
        // the presenter.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getExtras().getLong(ARTWORK_ID) != 0) {
                artworkId = getActivity().getIntent().getExtras().getLong(ARTWORK_ID);
            }
        }
        artworkName = root.findViewById(R.id.artwork_name_txt_view);
        artworkPrice = root.findViewById(R.id.price_txt_view);
        artworkCategory = root.findViewById(R.id.category_name_txt_view);
        artistName = root.findViewById(R.id.artist_name_txt_view);
        material = root.findViewById(R.id.materials_txt_view);
        workDoneOn = root.findViewById(R.id.work_done_on_txt_view);
        framed = root.findViewById(R.id.framed_txt_view);
        coveredWithGlass = root.findViewById(R.id.covered_with_glass_txt_view);
        signed = root.findViewById(R.id.signed_txt_view);
        status = root.findViewById(R.id.status_txt_view);
        description = root.findViewById(R.id.description_txt_view);
        miscellaneousArt = root.findViewById(R.id.misc_art_txt_view);
        artworkImage = root.findViewById(R.id.artwork_image);
        contactArtist = root.findViewById(R.id.contact_artist_btn);
        artistPhoto = root.findViewById(R.id.artist_image);
        favBtn = root.findViewById(R.id.fav_btn);
        decorationMaterial = root.findViewById(R.id.decoration_material_txt_view);
        insulatingMaterial = root.findViewById(R.id.insulating_material_txt_view);
        furnitureUnit = root.findViewById(R.id.furniture_unit_txt_view);
        accessoryType = root.findViewById(R.id.accessory_type_txt_view);
        decorationType = root.findViewById(R.id.decoration_type_txt_view);
        dimensions = root.findViewById(R.id.dimensions_txt_view);
        shareBtn = root.findViewById(R.id.share_btn);
        progressBar = root.findViewById(R.id.art_details_progress_bar);
        contentLayout = root.findViewById(R.id.content_linear_layout);

        // Read before any click can happen, because every listener and setArtworkData branch on
        // this locale.
        locale = ((ArtworkDetailsActivity) getActivity()).getCurrentLocale();


        setFavBtnClickListener();
        setContactArtistClickListener();
        setShareBtnClickListener();
        setUserNameClickListener();
        setArtistPhotoClickListener();

        return root;
    }


    /**
     * Opens the artist profile for the loaded artwork. The id travels as a decimal String, so the
     * receiving screen has to read it as a String extra and not as a long.
     */
    void setArtistPhotoClickListener() {
        artistPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);
                intent.putExtra(ARTIST_ID, Long.toString(artwork.getArtistId()));
                startActivity(intent);

                // animation
                if (locale.getLanguage().equals("ar")) {
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });

    }

    /**
     * Same navigation as the artist photo: tapping the artist's name opens the profile with the id
     * as a String extra and applies the same locale-based transition.
     */
    void setUserNameClickListener() {
        artistName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);
                intent.putExtra(ARTIST_ID, Long.toString(artwork.getArtistId()));
                startActivity(intent);

                // animation
                if (locale.getLanguage().equals("ar")) {
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }


    /**
     * Shares a plain-text link built from a fixed base address plus the artwork's route name.
     * Nothing happens before the details have loaded.
     */
    void setShareBtnClickListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (artwork != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    final String BASE_URL = "https://artmarket.example/en/";
                    // The route name is appended as is. The same value's first path segment also
                    // picks the category colour in setArtworkData.
                    String shareBody = BASE_URL + artwork.getArtworkRouteName();
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Artwork");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Wrapping the intent in a chooser shows the app picker every time instead of
                    // reusing a default share target.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            }
        });

    }

    /**
     * Loads only while artwork is still null, so coming back to this screen after the details are
     * shown does not fetch them again. With no presenter set yet, nothing is requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            if (artwork == null) {
                presenter.getArtworkDetails(artworkId);
            }
        }
    }

    /**
     * Without a network the tap only shows the connection error; the like state, the icon and
     * isAddedToFav stay untouched.
     */
    private void setFavBtnClickListener() {
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The like state and icon change before the presenter call, so the screen
                    // reflects the tap at once. isAddedToFav is set true whichever way the toggle
                    // goes, and showLoginAsABuyerAlert or favouriteNotChanged sets it back to
                    // false; the latter also puts the like state and icon back. Only 0 and 1 are
                    // toggled. A null or other value leaves the icon alone, but the artwork is
                    // still sent to the presenter.
                    isAddedToFav = true;
                    if (artwork.getIsLikedByMe() != null)
                        if (artwork.getIsLikedByMe() == 0) {
                            artwork.setIsLikedByMe(1);
                            favBtn.setImageResource(R.drawable.favorite);
                        } else if (artwork.getIsLikedByMe() == 1) {
                            artwork.setIsLikedByMe(0);
                            favBtn.setImageResource(R.drawable.favorite_outline);
                        }
                    // The artwork handed to the presenter already holds the toggled like value, so
                    // the presenter sees the state the user asked for.
                    presenter.addOrRemoveFromFav(artwork);
                } else {
                    showConnectionError();
                }
            }
        });
    }

    /**
     * Logs a purchase-style analytics event and then opens the contact screen for the artwork's
     * artist. Nothing happens before the details have loaded.
     */
    private void setContactArtistClickListener() {
        contactArtist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (artwork != null) {
                    Log.d(TAG, "getSymbolEn" + artwork.getSymbolEn());
                    // The symbol "LE" is reported to the event helper as the currency code "EGP";
                    // any other English symbol is passed unchanged.
                    if (artwork.getSymbolEn().equals("LE")) {
                        FacebookPixelHelper.logPurchasedEvent(1.0, "EGP", artwork.getCategoryNameEn(), artwork.getTitleEn(), artwork.getPrice());
                    } else {
                        FacebookPixelHelper.logPurchasedEvent(1.0, artwork.getSymbolEn(), artwork.getCategoryNameEn(), artwork.getTitleEn(), artwork.getPrice());
                    }
                    Intent contactArtistIntent = new Intent(getActivity(), ContactArtistActivity.class);
                    // Unlike the profile screens, the artist id here is put as the getter's own
                    // type, not converted to a String.
                    contactArtistIntent.putExtra(ARTIST_ID, artwork.getArtistId());
                    startActivity(contactArtistIntent);

                    // Activity animation
                    if (locale.getLanguage().equals("ar")) {
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else {
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
            }
        });

    }

    /**
     * Called by the presenter side before the fragment resumes; onResume, the favourite tap and
     * the login dialog all call through this reference.
     */
    @Override
    public void setPresenter(ArtworkDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The four show methods below forward the contract's error and message callbacks to the
     * BaseFragment helpers, so the presenter never touches BaseFragment directly.
     */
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
     * Builds "label: value" with the label and its colon in bold. Example: bold "Status" and
     * normal "Sold" give "Status: Sold"; the span runs from 0 to 7, covering "Status:" and leaving
     * the space and value plain.
     */
    private SpannableStringBuilder makePartOfStringBold(String bold, String normal) {
        SpannableStringBuilder result = new SpannableStringBuilder(bold + ": " + normal);
        result.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                bold.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return result;
    }

    /**
     * Reached when the current user may not favourite; clearing isAddedToFav first keeps
     * onBackPressed from reporting the rejected tap. The listener passed in acts on the artwork's
     * id: for an artist it asks the presenter to log out, for anyone else it goes straight to the
     * landing screen.
     */
    @Override
    public void showLoginAsABuyerAlert(boolean isArtist) {
        isAddedToFav = false;
        showAlertWithMessage(null, getString(R.string.login_as_buyer), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isArtist) {
                    Log.d(TAG, "artworkID: " + artwork.getId());
                    presenter.logout(Long.toString(artwork.getId()));
                } else {
                    Log.d(TAG, "artworkID: " + artwork.getId());
                    goToLandingScreen(Long.toString(artwork.getId()));
                }
            }
        }, null);
    }

    /**
     * The toggle was accepted, so onBackPressed will report it to the caller.
     */
    @Override
    public void addedToFavouritesSuccessfully() {
        isAddedToFav = true;
    }

    @Override
    public void favouriteNotChanged() {
        // The toggle failed, so the like state and icon go back and, as after the login alert,
        // onBackPressed does not report it as added.
        isAddedToFav = false;
        // This repeats the tap handler's toggle, so running it a second time undoes the tap: a tap
        // that moved 0 to 1 is turned back from 1 to 0 with the outline icon, and the reverse. A
        // null value is left alone here just as in the tap handler.
        if (artwork.getIsLikedByMe() != null)
            if (artwork.getIsLikedByMe() == 0) {
                artwork.setIsLikedByMe(1);
                favBtn.setImageResource(R.drawable.favorite);
            } else if (artwork.getIsLikedByMe() == 1) {
                artwork.setIsLikedByMe(0);
                favBtn.setImageResource(R.drawable.favorite_outline);
            }
    }

    /**
     * Guarded by getActivity because the call can arrive after the fragment has been detached,
     * when there is no activity to start from.
     */
    @Override
    public void goToLandingScreen(String artworkID) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            // The extra key is the literal "ARTWORK_ID", not the ARTWORK_ID constant, whose value
            // is "artworkId".
            intent.putExtra("ARTWORK_ID", artworkID);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK together with CLEAR_TASK clears the current task before the landing screen
            // starts, so it becomes the root and Back cannot return here; finish then closes this
            // activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(intent);

            // Activity animation
            if (locale.getLanguage().equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            } else {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            Log.d(TAG, "artWorkID" + artworkID);
            getActivity().finish();
        }
    }

    /**
     * GONE hides the bar and also frees its space in the layout, unlike INVISIBLE.
     */
    @Override
    public void setLoadingIndicator(boolean isActive) {
        if (isActive) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback with the loaded data. The getActivity check skips the update once the
     * fragment is detached, since getString and the host cast below need an activity. The artwork
     * is stored first, so the click handlers can use it from this point on.
     */
    @Override
    public void setArtworkData(ArtworkDetails artwork, User user) {
        if (getActivity() != null) {
            this.artwork = artwork;
            // Log Event
            FacebookPixelHelper.logViewedContentEvent(artwork.getCategoryNameEn(), artwork.getTitleEn());

            contentLayout.setVisibility(View.VISIBLE);
            contactArtist.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // Users of the artist type never see the favourite button; everyone else does.
            if (user.getUserTypeID() == Constants.TYPE_ARTIST)
                favBtn.setVisibility(View.GONE);
            else
                favBtn.setVisibility(View.VISIBLE);

            // A value of 0 shows the favorite_outline icon and any other non-null value shows favorite.
            // This matches the icons the tap handler sets for 0 and 1.
            if (artwork.getIsLikedByMe() != null)
                if (artwork.getIsLikedByMe() == 0) {
                    favBtn.setImageResource(R.drawable.favorite_outline);
                } else {
                    favBtn.setImageResource(R.drawable.favorite);
                }

            // The image paths are relative and are appended to a fixed host. A null path skips the
            // load and leaves the view's current image.
            if (artwork.getArtistImage() != null) {
                Picasso.get()
                        .load(("https://artmarket.example/" + artwork.getArtistImage()))
                        .into(artistPhoto);
            }
            if (artwork.getImageLargeUrl() != null) {
                Picasso.get()
                        .load(("https://artmarket.example/" + artwork.getImageLargeUrl()))
                        .into(artworkImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "onSuccess");
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                            }
                        });
            }
            if (locale.getLanguage().equals("ar")) {
                artworkName.setText(artwork.getTitleAr());
                artistName.setText(artwork.getFirstNameAr() + " " + artwork.getLastNameAr());
                artworkCategory.setText(artwork.getCategoryNameAr());
                // intValue drops any fractional part, so a price of 1499.99 with symbol "LE" shows
                // as "1499 LE".
                artworkPrice.setText(Integer.toString(artwork.getPrice().intValue()) + " " + artwork.getSymbolAr());
            } else {
                artworkName.setText(artwork.getTitleEn());
                artistName.setText(artwork.getFirstNameEn() + " " + artwork.getLastNameEn());
                // WordUtils.capitalize upper-cases the first letter of each whitespace-separated
                // word; the Arabic branch shows its category name unchanged.
                artworkCategory.setText(WordUtils.capitalize(artwork.getCategoryNameEn()));
                artworkPrice.setText(Integer.toString(artwork.getPrice().intValue()) + " " + artwork.getSymbolEn());
            }
            // Determine Category Background color HERE
            Log.d(TAG, "setArtworkData: " + artwork.getArtworkRouteName());
            Log.d(TAG, "setArtworkData: " + artwork.getArtworkRouteName().split("/")[0]);

            // Picks the badge background from the first "/" segment of the route name: a route of
            // "paintings/x" yields "paintings", which matches PAINTINGS and gives the brown
            // rounded shape. A segment that matches none of the four values leaves the background
            // as it was.
            if (artwork.getArtworkRouteName().split("/")[0].equals(Category.HANDICRAFTS.getValue())) {
                artworkCategory.setBackgroundResource(CategoryColor.HANDICRAFTS.getValue());
            } else if (artwork.getArtworkRouteName().split("/")[0].equals(Category.Furniture.getValue())) {
                artworkCategory.setBackgroundResource(CategoryColor.Furniture.getValue());
            } else if (artwork.getArtworkRouteName().split("/")[0].equals(Category.PAINTINGS.getValue())) {
                artworkCategory.setBackgroundResource(CategoryColor.PAINTINGS.getValue());
            } else if (artwork.getArtworkRouteName().split("/")[0].equals(Category.OTHER_ART.getValue())) {
                artworkCategory.setBackgroundResource(CategoryColor.OTHER_ART.getValue());
            }

            // Each detail row below is made visible and filled only when its value is non-null.
            // The method never hides a row, so a row shown by an earlier call stays shown.
            if (locale.getLanguage().equals("ar")) {
                if (artwork.getDescriptionAr() != null) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(makePartOfStringBold(getString(R.string.description), artwork.getDescriptionAr()));
                }
                if (artwork.getPlaceAr() != null) {
                    signed.setVisibility(View.VISIBLE);
                    signed.setText(makePartOfStringBold(getString(R.string.signed), artwork.getPlaceAr()));
                }
                // 0 shows "no" and any other non-null value shows "yes". The same rule holds for
                // the frame flag.
                if (artwork.getCoveredWithGlass() != null) {
                    coveredWithGlass.setVisibility(View.VISIBLE);
                    if (artwork.getCoveredWithGlass() == 0)
                        coveredWithGlass.setText(makePartOfStringBold(getString(R.string.covered_with_glass), getString(R.string.no)));
                    else
                        coveredWithGlass.setText(makePartOfStringBold(getString(R.string.covered_with_glass), getString(R.string.yes)));
                }
                if (artwork.getWithFrame() != null) {
                    framed.setVisibility(View.VISIBLE);
                    if (artwork.getWithFrame() == 0)
                        framed.setText(makePartOfStringBold(getString(R.string.framed), getString(R.string.no)));
                    else
                        framed.setText(makePartOfStringBold(getString(R.string.framed), getString(R.string.yes)));
                }
                if (artwork.getStatusAr() != null) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(makePartOfStringBold(getString(R.string.status), artwork.getStatusAr()));
                }
                if (artwork.getDecoratingMaterialAr() != null) {
                    decorationMaterial.setVisibility(View.VISIBLE);
                    decorationMaterial.setText(makePartOfStringBold(getString(R.string.decoration_material), artwork.getDecoratingMaterialAr()));
                }
                if (artwork.getDecorationTypeAr() != null) {
                    decorationType.setVisibility(View.VISIBLE);
                    decorationType.setText(makePartOfStringBold(getString(R.string.decoration_type), artwork.getDecorationTypeAr()));
                }
                if (artwork.getAccessoryTypeAr() != null) {
                    accessoryType.setVisibility(View.VISIBLE);
                    accessoryType.setText(makePartOfStringBold(getString(R.string.accessory_type), artwork.getAccessoryTypeAr()));
                }
                if (artwork.getMaterialsAr() != null) {
                    material.setVisibility(View.VISIBLE);
                    material.setText(makePartOfStringBold(getString(R.string.materials), artwork.getMaterialsAr()));
                }
                if (artwork.getWorkDoneOnAr() != null) {
                    workDoneOn.setVisibility(View.VISIBLE);
                    workDoneOn.setText(makePartOfStringBold(getString(R.string.work_done_on), artwork.getWorkDoneOnAr()));
                }
                if (artwork.getMiscellaneousArtAr() != null) {
                    miscellaneousArt.setVisibility(View.VISIBLE);
                    miscellaneousArt.setText(makePartOfStringBold(getString(R.string.misc_art), artwork.getMiscellaneousArtAr()));
                }
                if (artwork.getInsulatingMaterialAr() != null) {
                    insulatingMaterial.setVisibility(View.VISIBLE);
                    insulatingMaterial.setText(makePartOfStringBold(getString(R.string.insulating_material), artwork.getInsulatingMaterialAr()));
                }
                if (artwork.getFurnitureUnitAr() != null) {
                    furnitureUnit.setVisibility(View.VISIBLE);
                    furnitureUnit.setText(makePartOfStringBold(getString(R.string.furniture_unit), artwork.getFurnitureUnitAr()));
                }
                // A width is enough to show the row. Without a length it reads width x height, for
                // example 50.7 and 70 give "50x70"; with a length of 3 it becomes "50x70x3", each
                // value cut to an int.
                if (artwork.getWidth() != null) {
                    dimensions.setVisibility(View.VISIBLE);
                    String dimensionsText;
                    if (artwork.getLength() == null)
                        dimensionsText = artwork.getWidth().intValue() + "x" + artwork.getHeight().intValue();
                    else
                        dimensionsText = artwork.getWidth().intValue() + "x" + artwork.getHeight().intValue() + "x" + artwork.getLength().intValue();
                    dimensions.setText(makePartOfStringBold(getString(R.string.dimensions), dimensionsText));
                }
            } else {
                // English branch: the same rows and rules as the Arabic one, but reading the
                // getters without the Ar suffix, such as getStatus and getMaterials.
                if (artwork.getDescriptionEn() != null) {
                    description.setVisibility(View.VISIBLE);
                    description.setText(makePartOfStringBold(getString(R.string.description), artwork.getDescriptionEn()));
                }
                if (artwork.getPlaceEn() != null) {
                    signed.setVisibility(View.VISIBLE);
                    signed.setText(makePartOfStringBold(getString(R.string.signed), artwork.getPlaceEn()));
                }
                if (artwork.getCoveredWithGlass() != null) {
                    coveredWithGlass.setVisibility(View.VISIBLE);
                    if (artwork.getCoveredWithGlass() == 0)
                        coveredWithGlass.setText(makePartOfStringBold(getString(R.string.covered_with_glass), getString(R.string.no)));
                    else
                        coveredWithGlass.setText(makePartOfStringBold(getString(R.string.covered_with_glass), getString(R.string.yes)));
                }
                if (artwork.getWithFrame() != null) {
                    framed.setVisibility(View.VISIBLE);
                    if (artwork.getWithFrame() == 0)
                        framed.setText(makePartOfStringBold(getString(R.string.framed), getString(R.string.no)));
                    else
                        framed.setText(makePartOfStringBold(getString(R.string.framed), getString(R.string.yes)));
                }
                if (artwork.getStatus() != null) {
                    status.setVisibility(View.VISIBLE);
                    status.setText(makePartOfStringBold(getString(R.string.status), artwork.getStatus()));
                }
                if (artwork.getDecoratingMaterial() != null) {
                    decorationMaterial.setVisibility(View.VISIBLE);
                    decorationMaterial.setText(makePartOfStringBold(getString(R.string.decoration_material), artwork.getDecoratingMaterial()));
                }
                if (artwork.getDecorationType() != null) {
                    decorationType.setVisibility(View.VISIBLE);
                    decorationType.setText(makePartOfStringBold(getString(R.string.decoration_type), artwork.getDecorationType()));
                }
                if (artwork.getAccessoryType() != null) {
                    accessoryType.setVisibility(View.VISIBLE);
                    accessoryType.setText(makePartOfStringBold(getString(R.string.accessory_type), artwork.getAccessoryType()));
                }
                if (artwork.getMaterials() != null) {
                    material.setVisibility(View.VISIBLE);
                    material.setText(makePartOfStringBold(getString(R.string.materials), artwork.getMaterials()));
                }
                if (artwork.getWorkDoneOn() != null) {
                    workDoneOn.setVisibility(View.VISIBLE);
                    workDoneOn.setText(makePartOfStringBold(getString(R.string.work_done_on), artwork.getWorkDoneOn()));
                }
                if (artwork.getMiscellaneousArt() != null) {
                    miscellaneousArt.setVisibility(View.VISIBLE);
                    miscellaneousArt.setText(makePartOfStringBold(getString(R.string.misc_art), artwork.getMiscellaneousArt()));
                }
                if (artwork.getInsulatingMaterial() != null) {
                    insulatingMaterial.setVisibility(View.VISIBLE);
                    insulatingMaterial.setText(makePartOfStringBold(getString(R.string.insulating_material), artwork.getInsulatingMaterial()));
                }
                if (artwork.getFurnitureUnit() != null) {
                    furnitureUnit.setVisibility(View.VISIBLE);
                    furnitureUnit.setText(makePartOfStringBold(getString(R.string.furniture_unit), artwork.getFurnitureUnit()));
                }
                if (artwork.getWidth() != null) {
                    dimensions.setVisibility(View.VISIBLE);
                    String dimensionsText;
                    if (artwork.getLength() == null)
                        dimensionsText = artwork.getWidth().intValue() + "x" + artwork.getHeight().intValue();
                    else
                        dimensionsText = artwork.getWidth().intValue() + "x" + artwork.getHeight().intValue() + "x" + artwork.getLength().intValue();
                    dimensions.setText(makePartOfStringBold(getString(R.string.dimensions), dimensionsText));
                }
            }
            // When the host was opened to favourite this artwork, the tap is replayed through the
            // button, with its network check and presenter call. The flag is then cleared so a
            // later call does not favourite again.
            if (getArtworkDetailsActivity().getComingFromAddToFav()) {
                favBtn.performClick();
                getArtworkDetailsActivity().setComingFromAddToFav(false);

            }
        }

    }

    /**
     * Returns the artwork id and the favourite flag to the screen that opened this one, then
     * closes the activity. Because both fields are boxed, putExtra takes its Serializable
     * overload, so a null id is stored as null and not unboxed.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("favArtWorkID", artworkId);
        intent.putExtra("isAddedToFav", isAddedToFav);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    /**
     * Background drawables for the category badge. setArtworkData pairs each constant with the
     * Category constant of the same name.
     */
    private enum CategoryColor {
        Furniture(R.drawable.shape_color_primary_rounded),
        HANDICRAFTS(R.drawable.shape_magenta_rounded),
        PAINTINGS(R.drawable.shape_brown_rounded),
        OTHER_ART(R.drawable.shape_purple_rounded);
        private final int value;

        CategoryColor(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The first route-name segment that each category is matched against in setArtworkData; the
     * comparison is exact and case-sensitive.
     */
    private enum Category {
        Furniture("furnitures"),
        HANDICRAFTS("handicrafts"),
        PAINTINGS("paintings"),
        OTHER_ART("miscellaneous");

        private final String value;

        Category(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
