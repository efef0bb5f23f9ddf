/*
 * Displays the signed-in artist's profile and lets them edit it, manage their artworks and link a
 * Facebook login. A presenter drives the screen through ProfileContract.View. It pushes a User
 * into bindUserData, which fills in the name, counts, country, avatar and social buttons, and it
 * pushes an artwork list into bindUserArtWorks, which builds a two-column staggered grid. onResume
 * makes sure a presenter exists and starts it only while the grid has no adapter. Results that
 * come back with EDIT_REQUEST_CODE restart the presenter, and every other request code is
 * forwarded to the Facebook CallbackManager, whose login callback hands a merged User to
 * presenter.loginAsArtistWithFb.
 */
package com.ralvatia.arabarts.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.addArtWork.AddArtworkActivity;
import com.ralvatia.arabarts.artistImage.ArtistImageActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserLinksJson;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.Constants;
import com.ralvatia.arabarts.utils.FacebookHelper;
import com.ralvatia.arabarts.utils.FacebookUserDataCallBack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Most methods touch the view fields directly, so they rely on onCreateView having run and looked
 * those views up first.
 */
public class ProfileFragment extends BaseFragment  implements ProfileContract.View {
    private final String TAG = "ProfileFragment";
    /**
     * Shared by the profile edit screen and the artwork edit screen; onActivityResult treats this
     * code as a cue to reload and sends any other code to the Facebook callback manager.
     */
    private final static int EDIT_REQUEST_CODE = 5;
    private TextView userName, country, artWorks, views, followers, artWorksTitle, viewsCountTitle, followersTitle, motto;
    private ProgressBar progressBar, fbBtnProgressBar;
    private FacebookHelper facebookHelper;
    private ImageView userImage;
    private RecyclerView recyclerView;
    private ImageButton facebook, pinterest, behance, twitter, instagram;
    private ImageView countryFlag;
    private RelativeLayout contentLayout, loginWithFbLayout;
    private FloatingActionButton editButton;
    /**
     * The last user given to bindUserData. The click listeners read it, and the Facebook login
     * callback copies its token and id, so a user must be bound before that callback fires.
     */
    private User user;
    /**
     * Read from the dashboard in onCreateView; every language branch compares getLanguage() with
     * "ar".
     */
    private Locale locale;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    private CallbackManager facebookCallbackManager;
    /**
     * Built in bindUserData and passed to the grid adapter, so the user has to be bound before the
     * artworks for the adapter to get a name.
     */
    private String artistName;


    /**
     * Set through setPresenter and null until the dashboard's startPresenterInCurrentFragment
     * supplies one, which is why several paths check for null before using it.
     */
    public ProfileContract.Presenter presenter;

    public ProfileFragment() {

    }

    public static ProfileFragment newInstance(){
        return  new ProfileFragment();
    }

    /**
     * The cast requires the host to be a DashboardActivity; any other host throws
     * ClassCastException here.
     */
    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Created in onCreate so it already exists when onCreateView wires the login layout and
        // registers the callback that use it.
        facebookHelper = new FacebookHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        Log.d(TAG, "onCreateView");

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Gives the toolbar to the dashboard with an empty title so the drawer toggle works on
        // this screen.
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(toolbar, "");

        recyclerView = view.findViewById(R.id.recycler_view);
        userImage = view.findViewById(R.id.toolbarImage);
        userName = view.findViewById(R.id.name);
        country = view.findViewById(R.id.country);
        artWorks = view.findViewById(R.id.artWorksCount);
        views = view.findViewById(R.id.viewsCount);
        followers = view.findViewById(R.id.followersCount);
        artWorksTitle = view.findViewById(R.id.artWorksTitle);
        viewsCountTitle = view.findViewById(R.id.viewsCountTitle);
        followersTitle = view.findViewById(R.id.followersTitle);
        motto = view.findViewById(R.id.motto);
        contentLayout = view.findViewById(R.id.contentLayout);
        progressBar = view.findViewById(R.id.progressBar);

        editButton = view.findViewById(R.id.editButton);

        countryFlag = view.findViewById(R.id.countryFlag);

        facebook = view.findViewById(R.id.fb_contact);
        pinterest = view.findViewById(R.id.pinterest_contact);
        behance = view.findViewById(R.id.behance_contact);
        twitter = view.findViewById(R.id.twitter_contact);
        instagram = view.findViewById(R.id.instagram_contact);


        followersTitle = view.findViewById(R.id.followersTitle);
        viewsCountTitle = view.findViewById(R.id.viewsCountTitle);
        artWorksTitle = view.findViewById(R.id.artWorksTitle);
        locale = getDashboardActivity().getCurrentLocale();


        // The listeners are wired only after the views they capture have been looked up above.
        setUPEditButtonClickListener();

        setUpSocialMediaLinksClickListeners();

        setUserImageClickListener();

        loginWithFbLayout = view.findViewById(R.id.artistLoginFbLayout);
        fbBtnProgressBar = view.findViewById(R.id.progressBarFb);

        loginWithFbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login starts only when the Facebook app is installed; otherwise an alert
                // explains why. Turning the indicator on swaps the login layout for a spinner
                // until a callback answers.
                if (facebookHelper.isFacebookAppExists()){
                    setFbLoadingIndicator(true);
                    facebookHelper.loginWithFacebook(Arrays.asList("email" , "public_profile"));
                }  else {
                    showAlertWithMessage(null , getString(R.string.noSuchAppOnTheMobile) , null , null);
                }
            }
        });

        // Runs on every view creation and replaces facebookCallbackManager, which is the instance
        // onActivityResult forwards to.
        registerFacebookCallBack();

        return  view;
    }

    /**
     * The spinner and the login layout are never visible together: active shows the spinner and
     * hides the layout, and inactive does the reverse.
     */
    @Override
    public void setFbLoadingIndicator(boolean active) {

        if (active){
            fbBtnProgressBar.setVisibility(View.VISIBLE);
            loginWithFbLayout.setVisibility(View.GONE);
        } else {
            fbBtnProgressBar.setVisibility(View.GONE);
            loginWithFbLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides both the spinner and the login layout, then restarts the presenter to reload the
     * profile, so presenter must be non-null when this is called.
     */
    @Override
    public void hideFbBtn() {

        fbBtnProgressBar.setVisibility(View.GONE);
        loginWithFbLayout.setVisibility(View.GONE);

        presenter.start();
    }
    public void registerFacebookCallBack(){

        // Initialize Facebook Callback Manager
        facebookCallbackManager = CallbackManager.Factory.create();

        // Register a callback to respond to the user
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Log.d(TAG , "registerCallback:onSuccess");
                        Log.d(TAG , "registerCallback:facebookHelper " + String.valueOf(facebookHelper));

                        // Requests the id, name and email fields using the token from the login
                        // result.
                        facebookHelper.fetchUserDataByToken(loginResult.getAccessToken(), "id,name,email", new FacebookUserDataCallBack() {
                            @Override
                            public void onCompleted(JSONObject object) {

                                Log.d(TAG , "fetchUserDataByToken:onCompleted: " + object);

                                // The fetched user carries only Facebook data, so the app token
                                // and id are copied from the currently bound user before it is
                                // passed on. If there is no presenter, the login result is
                                // dropped.
                                User  user = User.getUserObject(object);
                                user.setToken(ProfileFragment.this.user.getToken());
                                user.setId(ProfileFragment.this.user.getId());
                                if (presenter != null)
                                presenter.loginAsArtistWithFb(user);

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG , "registerCallback:onCancel ");
                        setFbLoadingIndicator(false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // The indicator is reset on both error and cancel so the login button
                        // comes back.
                        setFbLoadingIndicator(false);
                        Log.d(TAG , "registerCallback:onError "  + exception.getMessage());
                        if (exception instanceof FacebookAuthorizationException) {
                            // Logging out clears the current Facebook session, so the next tap
                            // starts a fresh login instead of reusing the token that failed.
                            if (AccessToken.getCurrentAccessToken() != null) {
                                // handles authorization errors
                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
                });

    }

    void setUserImageClickListener() {

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ArtistImageActivity.class);

                // Prefers the large image URL and falls back to the thumbnail; with no bound user
                // the activity starts without the "postimage" extra.
                if (user != null){
                    if (user.getLargeImageUrl() != null){
                        intent.putExtra("postimage", user.getLargeImageUrl());
                    } else {
                        intent.putExtra("postimage", user.getImageThumbnailUrl());
                    }
                }

                ProfileFragment.this.startActivity(intent);

                // The Arabic locale uses the left_to_right/right_to_left animation pair and every
                // other locale uses enter/exit; each navigation in this class repeats this choice.
                if (locale.getLanguage().equals("ar"))
                    getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                else
                    getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume:PresenterIssue: " + presenter);


        // The line after this one dereferences presenter, so this call must leave one set through
        // setPresenter.
        if (presenter == null){
            getDashboardActivity().startPresenterInCurrentFragment();
        }

        // The presenter starts only while the grid has no adapter, so coming back to the screen
        // doesn't reload it; reloads after edits come through onActivityResult instead.
        if (!alreadyBinded())
            presenter.start();

        // Refreshes the dashboard's own user display on every resume.
        getDashboardActivity().setUserData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case EDIT_REQUEST_CODE:

                if (presenter != null){
                    presenter.start();
                } else {
                    getDashboardActivity().startPresenterInCurrentFragment();
                }

                break;
            default:
                // Every code other than EDIT_REQUEST_CODE ends up here, including the 1 used when
                // artwork details is opened from the grid.
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {

        this.presenter = presenter;

    }

    /**
     * This method and the three after it forward the presenter's error and message reports to
     * BaseFragment's shared helpers.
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
    public void showMessage(String message) {
        showMessageOf(message);
    }

    @Override
    public void bindUserData(User user) {

        // Binding is skipped while the fragment is detached, because the getString and view calls
        // below need an activity.
        if (getActivity() != null){

            // Only users whose oAuthProvider is "custom" see the Facebook login layout. Calling
            // equals on the constant means a null provider is treated as not custom instead of
            // throwing.
            if ("custom".equals(user.getoAuthProvider())) {
                fbBtnProgressBar.setVisibility(View.GONE);
                loginWithFbLayout.setVisibility(View.VISIBLE);
            } else {
                fbBtnProgressBar.setVisibility(View.GONE);
                loginWithFbLayout.setVisibility(View.GONE);
            }

            this.user = user;

            // For a deleted account, which has a non-null deletedAt, the user sees a message and
            // is logged out, and the rest of the binding is skipped.
            if (user.getDeletedAt() != null) {
                showMessage(getString(R.string.acc_deleted));
                getDashboardActivity().logout();
                return;
            }


            if (user != null){

                // The display name is "first last" from the Arabic or English fields; %s prints a
                // null part as the text "null".
                if (locale.getLanguage().equals("ar"))
                {
                    artistName = String.format("%s %s" , user.getFirstNameArabic() , user.getLastNameArabic());

                    userName.setText(artistName);

                    motto.setText(user.getBiographyArabic());

                }
                else
                {
                    artistName = String.format("%s %s" , user.getFirstNameEnglish() , user.getLastNameEnglish());

                    userName.setText(artistName);

                    motto.setText(user.getBiographyEnglish());

                }

                artWorks.setText(String.valueOf(user.getNumberOfArtworks()));

                followers.setText(String.valueOf(user.getNumberOfFollowers()));


                // The view count arrives as a string. Null or empty is stored back as "0" with the
                // singular title. Otherwise it is parsed, and 0 or 1 switches to the singular
                // title, while "12" keeps the layout's plural.
                if(user.getNumberOfViews() != null && !user.getNumberOfViews().isEmpty())
                {
                    if (Integer.parseInt(user.getNumberOfViews()) <= 1)
                        viewsCountTitle.setText(getString(R.string.view));
                }
                else
                {
                    user.setNumberOfViews("0");
                    viewsCountTitle.setText(getString(R.string.view));
                }
                views.setText(user.getNumberOfViews());

                // Same rule for artworks and followers: a count of 1 or less uses the singular
                // title, and larger counts leave the layout's title as it is.
                if (user.getNumberOfArtworks() <= 1)
                    artWorksTitle.setText(getString(R.string.artwork));

                if (user.getNumberOfFollowers() <= 1)
                    followersTitle.setText(getString(R.string.follower));


                if (locale.getLanguage().equals("ar"))
                    country.setText(user.getCountryNameAr());
                else
                    country.setText(user.getCountryEn());

                // The flag is loaded only for a non-empty icon path, which is treated as relative
                // and appended to the fixed base address.
                if (user.getCountryIcon() != null && !user.getCountryIcon().isEmpty())
                    Picasso.get().load("https://gallery.example/".concat(user.getCountryIcon())).into(countryFlag);



                // A thumbnail URL containing "facebook" is loaded as it is, and any other is
                // treated as a relative path on the same base; null or empty leaves the current
                // image in place.
                if (user.getImageThumbnailUrl() != null && !user.getImageThumbnailUrl().isEmpty())
                    if (user.getImageThumbnailUrl().contains("facebook"))
                        Picasso.get().load(user.getImageThumbnailUrl()).into(userImage);
                    else
                        Picasso.get().load("https://gallery.example/".concat(user.getImageThumbnailUrl())).into(userImage);

                // Runs last because bindSocialMedia reads the user field assigned above.
                bindSocialMedia();

            }

        }

    }

    @Override
    public void bindUserArtWorks(ArrayList<Artwork> artworks) {

        updateRecyclerView(artworks);

    }

    @Override
    public void setLoadingIndicator(boolean active) {

        if (active){
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Each call builds a new two-column vertical layout manager and adapter and replaces the old
     * ones, so the grid always shows exactly the list passed in. Turning off nested scrolling lets
     * the grid scroll along with its parent.
     */
    private void updateRecyclerView(ArrayList<Artwork> artworks) {
        if (getActivity() != null){
            recyclerView.setNestedScrollingEnabled(false);
            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);
            final ProfileRecyclerViewAdapter adapter = new ProfileRecyclerViewAdapter(getActivity(), artworks,artistName);
            adapter.setLocale(locale);
            adapter.setArtWorkClickListener(new ProfileRecyclerViewAdapter.ArtWorkClickListener() {
                @Override
                public void OnArtWorkClickListener(Long artWorkId) {
                    Intent i = new Intent(getActivity(), ArtworkDetailsActivity.class);
                    i.putExtra("artworkId",artWorkId);
                    // Uses request code 1, whose result onActivityResult sends to the Facebook
                    // callback manager.
                    startActivityForResult(i,1);

                    if (locale.getLanguage().equals("ar"))
                        getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                    else
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                }
            });
            // The adapter's DeleteCallBack is passed to the bottom sheet so that a confirmed
            // deletion can be reported back to the list.
            adapter.setDeleteClickListener(new ProfileRecyclerViewAdapter.MenuClickListener() {
                @Override
                public void OnMenuClicked(String artWorkID, String category, final ProfileRecyclerViewAdapter.DeleteCallBack callBack) {
                    showBottomSheet(artWorkID,category,callBack);
                }
            });
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Any adapter counts as bound. onResume uses this to avoid restarting the presenter.
     */
    private boolean alreadyBinded() {
        return recyclerView.getAdapter() != null;
    }

    private void setUPEditButtonClickListener() {

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs an attached activity and a bound user. The whole User goes as an extra
                // with "edit" set to true, and the result comes back with EDIT_REQUEST_CODE to
                // trigger a reload.
                if (getActivity() != null && user != null){

                    Intent intent = new Intent(getActivity(), RegistrationActivity.class);

                    intent.putExtra("edit", true);
                    intent.putExtra("user", user);

                    startActivityForResult(intent, EDIT_REQUEST_CODE);

                    if (locale.getLanguage().equals("ar"))
                        getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                    else
                        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                }

            }
        });

    }

    private void setUpSocialMediaLinksClickListeners() {

        setFbClickListener();

        setPinterestClickListener();

        setBehanceClickListener();

        setTwitterClickListener();

        setInstagramClickListener();

    }

    private void setInstagramClickListener() {

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user != null && user.getLinks() != null && user.getLinks().length > 0){
                    // Find the instagram from link array
                    UserLinksJson userLinksJson = findLink(user.getLinks(), Constants.INSTAGRAM_LINK_ID);
                    String url = userLinksJson.getUrl();

                    if (!url.contains("http://") && !url.contains("https://"))
                        url = "https://" + url;

                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Pinning the package makes the intent open only that app. isIntentAvailable
                    // checks that something can handle it, and otherwise the else branch opens the
                    // same URL as a plain view intent.
                    intent.setPackage("com.instagram.android");

                    if (isIntentAvailable(getContext(), intent)) {
                        startActivity(intent);

                        if (locale.getLanguage().equals("ar"))
                            getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                        else
                            getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
                    } else {

                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);

                        if (locale.getLanguage().equals("ar"))
                            getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                        else
                            getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);

                    }
                }
            }
        });

    }

    /**
     * Unlike the Instagram button, this one doesn't check the links array and passes the link
     * straight to openURLInBrowser, which validates it.
     */
    private void setTwitterClickListener() {

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user != null){
                    // Find the twitter from link array
                    UserLinksJson userLinksJson = findLink(user.getLinks(), Constants.TWITTER_LINK_ID);

                    String url = userLinksJson.getUrl();

                    openURLInBrowser(url);
                }
            }
        });

    }

    /**
     * bindSocialMedia hides this button when there is no link of this type, so a visible button
     * means findLink found an entry at bind time.
     */
    private void setBehanceClickListener() {

        behance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user != null){
                    // Find the behance from link array
                    UserLinksJson userLinksJson = findLink(user.getLinks(), Constants.BEHANCE_LINK_ID);

                    String url = userLinksJson.getUrl();

                    openURLInBrowser(url);

                }
            }
        });

    }

    /**
     * Same flow as the other link buttons: find the link by its type id, then let openURLInBrowser
     * validate and open it.
     */
    private void setPinterestClickListener() {

        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user != null){
                    // Find the pinterest from link array
                    UserLinksJson userLinksJson = findLink(user.getLinks(), Constants.PINTEREST_LINK_ID);

                    String url = userLinksJson.getUrl();

                    openURLInBrowser(url);

                }
            }
        });

    }

    /**
     * Looks up the entry whose type id is FACEBOOK_LINK_ID; this is the profile link, not the
     * login flow.
     */
    private void setFbClickListener() {

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user != null){

                    // Find the facebook from link array
                    UserLinksJson userLinksJson = findLink(user.getLinks(), Constants.FACEBOOK_LINK_ID);

                    String url = userLinksJson.getUrl();

                    openURLInBrowser(url);

                }
            }
        });

    }

    private void openURLInBrowser(String url) {


        if (Patterns.WEB_URL.matcher(url).matches()) {

            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                url = "https://" + url;
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            if (locale.getLanguage().equals("ar"))
                getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            else
                getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
        } else {

            showMessageOf(getString(R.string.notValidUrl));
        }

    }

    /**
     * Asks the package manager for activities that match with MATCH_DEFAULT_ONLY and returns true
     * when at least one does.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * A linear scan that returns the first entry with the matching type id, so with duplicates the
     * earlier one wins. It returns null when nothing matches, and the array itself must be
     * non-null.
     */
    private UserLinksJson findLink(UserLinksJson[] userLinksJsons , int linkId) {

        for (int i = 0; i < userLinksJsons.length; i++) {

            if (userLinksJsons[i].getLinkTypeId() == linkId)
                return userLinksJsons[i];
        }

        return null;
    }

    private void bindSocialMedia() {

        UserLinksJson facebookLink = null,
                behanceLink = null,
                pinterestLink= null,
                twitterLink= null, instagramLink = null;

        // Each button shows when its link is there and hides when not; a null links array hides all
        // five.
        if (user.getLinks() != null){
            // Find each social media link from link array
            facebookLink = findLink(user.getLinks(), Constants.FACEBOOK_LINK_ID);

            twitterLink = findLink(user.getLinks(), Constants.TWITTER_LINK_ID);

            pinterestLink = findLink(user.getLinks(), Constants.PINTEREST_LINK_ID);

            behanceLink = findLink(user.getLinks(), Constants.BEHANCE_LINK_ID);

            instagramLink = findLink(user.getLinks(), Constants.INSTAGRAM_LINK_ID);

        }

        facebook.setVisibility(facebookLink == null ? View.GONE : View.VISIBLE);

        twitter.setVisibility(twitterLink == null ? View.GONE : View.VISIBLE);

        pinterest.setVisibility(pinterestLink == null ? View.GONE : View.VISIBLE);

        behance.setVisibility(behanceLink == null ? View.GONE : View.VISIBLE);

        instagram.setVisibility(instagramLink == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The dialog is full width, wraps its height and sits at the bottom; back or a tap outside
     * cancels it. Both actions close it first and make sure a presenter exists before using it.
     */
    private void showBottomSheet(final String artWorkID, final String category, final ProfileRecyclerViewAdapter.DeleteCallBack callBack){

        View view = getActivity().getLayoutInflater().inflate(R.layout.menu_popup, null);
        final Dialog mBottomSheetDialog = new Dialog (getContext(), R.style.MaterialDialogSheetAnimation);
        mBottomSheetDialog.setContentView (view);
        mBottomSheetDialog.setCancelable (true);
        mBottomSheetDialog.setCanceledOnTouchOutside (true);
        mBottomSheetDialog.getWindow ().setLayout (WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show ();

        RelativeLayout editLayout = view.findViewById(R.id.edit_layout);
        RelativeLayout deleteLayout = view.findViewById(R.id.delete_layout);


        editLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                if (presenter == null){
                    getDashboardActivity().startPresenterInCurrentFragment();
                }
                Intent i = new Intent(getActivity(),
                        AddArtworkActivity.class);
                // The artwork id goes in the "isEdit" extra together with the category, and
                // EDIT_REQUEST_CODE makes the profile reload when the editor returns.
                i.putExtra("isEdit", artWorkID);
                i.putExtra("category",category);
                startActivityForResult(i,EDIT_REQUEST_CODE);
                if (locale.getLanguage().equals("ar"))
                    getActivity().overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                else
                    getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();

                if (presenter == null){
                    getDashboardActivity().startPresenterInCurrentFragment();
                }

                // The artwork is deleted only once the user confirms.
                showAlertWithMessage(null, getString(R.string.confirmDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The string id is turned into a Long with Long.valueOf. A completed
                        // delete calls the adapter's OnSuccess so the list can update, and
                        // failures show the same messages the presenter's errors use.
                        presenter.deleteMyArtWork(Long.valueOf(artWorkID),category, new ArtworkDataSource.MyArtworksCallback() {
                            @Override
                            public void onDelete() {

                                callBack.OnSuccess();
                            }

                            @Override
                            public void onServerError() {
                                showServerError();
                            }

                            @Override
                            public void onConnectionError() {
                                showConnectionError();
                            }

                            @Override
                            public void onAuthenticationError() {
                                showAuthenticationErrorMessage();
                            }

                            @Override
                            public void onCustomError(@NonNull String message) {
                                showMessage(message);
                            }

                            @Override
                            public void onSuccess(ArtWorksJson artworks) {

                            }
                        });
                    }
                }, null);
            }
        });

    }

}
