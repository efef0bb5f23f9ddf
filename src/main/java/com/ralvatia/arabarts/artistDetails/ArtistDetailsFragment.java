/*
 * Shows one artist's profile and artworks, and lets the viewer follow or unfollow that artist.
 * After the view is inflated, onResume reads the artist id from the host activity's intent and
 * asks the presenter to load the data. The presenter answers through bindUserData,
 * bindUserArtWorks and setLoadingIndicator, in that order. bindUserData fills the header, the
 * counts, the follow button and the social links from the shared user field. A follow tap changes
 * the user and the screen at once and then calls the presenter; if the request fails,
 * followNotChanged reverses the change. The locale picks Arabic or English text and the transition
 * animations for every screen this one opens.
 */
package com.ralvatia.arabarts.artistDetails;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.artistImage.ArtistImageActivity;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserLinksJson;
import com.ralvatia.arabarts.utils.Constants;
import com.ralvatia.arabarts.utils.FacebookPixelHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArtistDetailsFragment extends BaseFragment implements ArtistDetailsContract.View {
    /**
     * Intent extra key for the artist id, used when opening another profile; onResume reads the
     * same key as the literal "artistId".
     */
    public static final String ARTIST_ID = "artistId";
    private final String TAG = ArtistDetailsFragment.class.getSimpleName();
    /**
     * Request code for the artwork details screen; onActivityResult matches it to reload the
     * profile when that screen returns.
     */
    private static final int ART_WORK_DETAILS = 1;
    private static final int EDIT_REQUEST_CODE = 0;
    private TextView country, artWorks, views, followers;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    public ArtistDetailsContract.Presenter presenter;
    private LinearLayout socialMediaButtons;
    private ProgressBar progressBar;
    /**
     * Taken from the host activity in onCreateView. Every language check compares its language
     * with "ar" to choose Arabic fields and the left_to_right/right_to_left animation pair.
     */
    private Locale locale;
    private ImageButton facebook, pinterest, behance, twitter, instagram;
    private Button btnFollow;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    private RelativeLayout contentLayout, loginWithFbLayout;
    private ImageView countryFlag;
    private FloatingActionButton editButton;
    /**
     * Set in bindUserData and passed to the adapter in updateRecyclerView, so it is filled only
     * because the presenter binds the user before the artworks.
     */
    private String artistName;
    /**
     * Null until bindUserData runs. The click listeners read it, and the follow logic changes its
     * follow flag and follower count in place.
     */
    private User user;
    /**
     * Parsed from the intent in onResume and reused by reloads, by the follow request and by the
     * name click.
     */
    private Long artistID;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ImageView userImage;
    private TextView userName, motto, artWorksTitle, followersTitle, viewsCountTitle;

    public ArtistDetailsFragment() {
    }

    public static ArtistDetailsFragment newInstance() {
        return new ArtistDetailsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are looked up once here; the presenter callbacks and listeners later write to
        // these fields, so they must not run before this method.
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        toolbar = root.findViewById(R.id.toolbar);
        // Assumes the host is ArtistDetailsActivity; the toolbar is handed to it to act as the
        // action bar.
        if (getActivity() != null) {
            ((ArtistDetailsActivity) getActivity()).setToolbar(toolbar);
        }

        recyclerView = root.findViewById(R.id.recycler_view);
        userImage = root.findViewById(R.id.toolbarImage);
        userName = root.findViewById(R.id.name);
        country = root.findViewById(R.id.country);

        artWorks = root.findViewById(R.id.artWorksCount);
        views = root.findViewById(R.id.viewsCount);
        followers = root.findViewById(R.id.followersCount);

        followersTitle = root.findViewById(R.id.followersTitle);
        viewsCountTitle = root.findViewById(R.id.viewsCountTitle);
        artWorksTitle = root.findViewById(R.id.artWorksTitle);
        motto = root.findViewById(R.id.motto);
        contentLayout = root.findViewById(R.id.contentLayout);
        progressBar = root.findViewById(R.id.progressBar);
        editButton = root.findViewById(R.id.editButton);
        // The edit button and the Facebook login layout stay hidden on this screen. The social bar
        // and the follow button stay hidden until bindUserData shows them for a loaded user.
        editButton.setVisibility(View.GONE);
        loginWithFbLayout = root.findViewById(R.id.artistLoginFbLayout);
        loginWithFbLayout.setVisibility(View.GONE);
        countryFlag = root.findViewById(R.id.countryFlag);
        facebook = root.findViewById(R.id.fb_contact);
        pinterest = root.findViewById(R.id.pinterest_contact);
        behance = root.findViewById(R.id.behance_contact);
        twitter = root.findViewById(R.id.twitter_contact);
        instagram = root.findViewById(R.id.instagram_contact);
        btnFollow = root.findViewById(R.id.btn_follow);
        socialMediaButtons = root.findViewById(R.id.socialMediaButtons);
        socialMediaButtons.setVisibility(View.GONE);
        btnFollow.setVisibility(View.GONE);
        mAppBarLayout = root.findViewById(R.id.appBar);
        mCollapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar);
        if (getActivity() != null) {
            // Read before the listeners below are set, because every click handler reads locale to
            // pick its transition.
            locale = ((ArtistDetailsActivity) getActivity()).getCurrentLocale();
        }
        setUpSocialMediaLinksClickListeners();
        setUserNameClickListener();
        setUserImageClickListener();

        return root;
    }

    /**
     * Opens the full-size image of the loaded artist; a tap before any user is bound does nothing.
     */
    void setUserImageClickListener() {
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) return;
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), ArtistImageActivity.class);
                // Sends the large image under "postimage" when there is one, otherwise the
                // thumbnail.
                if (user.getLargeImageUrl() != null) {
                    intent.putExtra("postimage", user.getLargeImageUrl());
                } else {
                    intent.putExtra("postimage", user.getImageThumbnailUrl());
                }
                startActivity(intent);

                // Arabic uses the mirrored animation pair; every other language uses enter/exit.
                // The same choice repeats after each startActivity in this class.
                if (locale.getLanguage().equals("ar")) {
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }

    /**
     * Opens a new profile screen for the current artistID, passed as a string because onResume
     * parses the extra with Long.valueOf.
     */
    void setUserNameClickListener() {
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);
                intent.putExtra(ARTIST_ID, String.valueOf(artistID));
                startActivity(intent);

                if (locale.getLanguage().equals("ar")) {
                    getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume:PresenterIssue: " + presenter);

        if (getActivity() == null) return;
        // The presenter is injected through setPresenter; until then nothing can be loaded.
        if (presenter == null) return;

        // first time load get data
        //if the view is just already binded exit the method
        if (!alreadyBinded()) {


            // If the extra is absent, artistID keeps whatever value it already had.
            if (getActivity().getIntent().getExtras().getString("artistId") != null) {
                artistID = Long.valueOf(getActivity().getIntent().getExtras().getString("artistId"));
            }
            presenter.getArtistDetails(artistID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the artwork screen triggers a full reload, whatever resultCode is,
        // because counts such as views may have changed there.
        if (requestCode == ART_WORK_DETAILS) {
            if (presenter == null) return;
            presenter.getArtistDetails(artistID);
        }
    }

    @Override
    public void setPresenter(ArtistDetailsContract.Presenter presenter) {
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
    public void showMessage(String message) {
        showMessageOf(message);
    }

    @Override
    public void bindUserData(User user) {

        // With no activity attached, the user is not even stored, so listeners still see the
        // previous user or null.
        if (getActivity() != null) {
            this.user = user;
            if (user != null) {
                // The name is the two English parts joined with no space, e.g. "Jane" and "Doe"
                // give "JaneDoe"; the value is 0.0.
                FacebookPixelHelper.logInitiatedCheckoutEvent(user.getFirstNameEnglish() + user.getLastNameEnglish(), "Artist_Id", 0.0);
                if (locale.getLanguage().equals("ar")) {
                    artistName = String.format("%s %s", user.getFirstNameArabic(), user.getLastNameArabic());
                    motto.setText(user.getBiographyArabic());
                    country.setText(user.getCountryNameAr());

                } else {
                    artistName = String.format("%s %s", user.getFirstNameEnglish(), user.getLastNameEnglish());
                    motto.setText(user.getBiographyEnglish());
                    country.setText(user.getCountryEn());

                }
                userName.setText(artistName);
                artWorks.setText(String.valueOf(user.getNumberOfArtworks()));
                followers.setText(String.valueOf(user.getNumberOfFollowers()));
                // A null or empty views count is stored back as "0" and the title is left as is. A
                // parsed value of 0 or 1, e.g. "1", switches the title to the singular form.
                if ((user.getNumberOfViews() == null) || (user.getNumberOfViews().isEmpty())) {
                    user.setNumberOfViews("0");
                } else if ((Integer.parseInt(user.getNumberOfViews()) <= 1)) {
                    viewsCountTitle.setText(getString(R.string.view));
                }
                views.setText(user.getNumberOfViews());

                // Titles are only switched to the singular here, for counts of 0 or 1; larger
                // counts keep the title the layout already shows.
                if (user.getNumberOfArtworks() <= 1) {
                    artWorksTitle.setText(getString(R.string.artwork));
                }
                if (user.getNumberOfFollowers() <= 1) {
                    followersTitle.setText(getString(R.string.follower));
                }

                if ((user.getCountryIcon() != null) && (!user.getCountryIcon().isEmpty())) {
                    // The icon value is a path appended to the base address; Picasso shows the
                    // placeholder drawable while loading, and nothing loads when the path is null
                    // or empty.
                    Picasso.get().load("https://gallery.example/" + user.getCountryIcon()).placeholder(R.drawable.progress_drawable).into(countryFlag);
                }
                if ((user.getImageThumbnailUrl() != null) && (!user.getImageThumbnailUrl().isEmpty())) {
                    Picasso.get().load("https://gallery.example/" + user.getImageThumbnailUrl()).placeholder(R.drawable.progress_drawable).into(userImage);
                }
                // The follow controls appear only when the response carries a follow flag; a null
                // flag leaves the button hidden.
                if (user.getIsFollowedByMe() != null) {
                    btnFollow.setVisibility(View.VISIBLE);
                    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            // hide the follow button once the toolbar is fully collapsed
                            if (verticalOffset == -mCollapsingToolbarLayout.getHeight() + toolbar.getHeight()) {
                                btnFollow.setVisibility(View.GONE);
                            } else {
                                btnFollow.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Only a flag of 1 changes the label; otherwise the button keeps its layout
                    // text.
                    if (user.getIsFollowedByMe() == 1) {
                        btnFollow.setText(getString(R.string.unFollow));
                    }

                    // The count and label change locally before the request is sent. The
                    // presenter's success does not touch them afterwards; a failure puts them
                    // back through followNotChanged.
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (user == null) return;
                            // A null flag counts as not followed. Example: followed with 5
                            // followers becomes unfollowed with 4; unfollowed with 5 becomes
                            // followed with 6.
                            if (user.getIsFollowedByMe() != null) {
                                if (user.getIsFollowedByMe() == 1) {
                                    user.setIsFollowedByMe(0);
                                    btnFollow.setText(getString(R.string.follow));
                                    user.setNumberOfFollowers(user.getNumberOfFollowers() - 1);
                                    followers.setText(String.valueOf(user.getNumberOfFollowers()));
                                } else {
                                    user.setNumberOfFollowers(user.getNumberOfFollowers() + 1);
                                    followers.setText(String.valueOf(user.getNumberOfFollowers()));

                                    user.setIsFollowedByMe(1);
                                    btnFollow.setText(getString(R.string.unFollow));
                                }
                            } else {
                                user.setNumberOfFollowers(user.getNumberOfFollowers() + 1);
                                followers.setText(String.valueOf(user.getNumberOfFollowers()));

                                user.setIsFollowedByMe(1);
                                btnFollow.setText(getString(R.string.unFollow));
                            }
                            // Plural only above 1, so a count of 1 or 0 shows the singular title.
                            if (user.getNumberOfFollowers() > 1) {
                                followersTitle.setText(getString(R.string.followers));
                            } else {
                                followersTitle.setText(getString(R.string.follower));
                            }
                            // Sent after the local change, so followNotChanged can reverse exactly
                            // one toggle if the request fails.
                            presenter.followOrUnfollowArtist(artistID);
                        }
                    });
                }
                // The whole bar is shown first; bindSocialMedia then hides each button that has no
                // matching link.
                socialMediaButtons.setVisibility(View.VISIBLE);
                bindSocialMedia();
            }
        }
    }

    @Override
    public void followNotChanged() {
        // The failed tap's change goes back: the follow state, the count and its title.
        if (getActivity() == null || user == null) return;
        // The flag already holds the failed tap's new state. Example: a tap took an unfollowed
        // artist from 3 to 4 followers; here followed is true, so the flag returns to 0 and the
        // count to 3.
        boolean followed = user.getIsFollowedByMe() != null && user.getIsFollowedByMe() == 1;
        user.setIsFollowedByMe(followed ? 0 : 1);
        user.setNumberOfFollowers(user.getNumberOfFollowers() + (followed ? -1 : 1));
        btnFollow.setText(getString(followed ? R.string.follow : R.string.unFollow));
        followers.setText(String.valueOf(user.getNumberOfFollowers()));
        // Same plural rule as the tap handler: above 1 plural, otherwise singular.
        followersTitle.setText(getString(user.getNumberOfFollowers() > 1 ? R.string.followers : R.string.follower));
    }

    @Override
    public void bindUserArtWorks(ArrayList<Artwork> artworks) {
        // Setting the adapter here also makes alreadyBinded true, which stops onResume from
        // loading again.
        updateRecyclerView(artworks);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Content and spinner swap visibility so only one of them shows at a time.
        if (active) {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateRecyclerView(ArrayList<Artwork> artworks) {

        if (getActivity() == null) {
            return;
        } else {
            recyclerView.setNestedScrollingEnabled(false);
            // Two columns laid out vertically; items of different heights stagger.
            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);
            recyclerView.setItemAnimator(null);
            // A new adapter is built on each call and replaces the previous one, so a reload shows
            // the fresh list. It gets the artist name and the locale for its items.
            ArtistDetailsRecyclerViewAdapter adapter = new ArtistDetailsRecyclerViewAdapter(getActivity(), artworks, artistName);
            adapter.setLocale(locale);
            adapter.setArtWorkClickListener(new ArtistDetailsRecyclerViewAdapter.ArtWorkClickListener() {
                @Override
                public void OnArtWorkClickListener(Long artworkId) {
                    if (getActivity() == null) return;
                    Intent artworkDetailsIntent = new Intent(getActivity(), ArtworkDetailsActivity.class);
                    artworkDetailsIntent.putExtra("artworkId", artworkId);
                    // Started for a result so that returning from the artwork reloads this profile
                    // through onActivityResult.
                    startActivityForResult(artworkDetailsIntent, ART_WORK_DETAILS);

                    if (locale.getLanguage().equals("ar")) {
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else {
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * True once updateRecyclerView has set an adapter, which happens only after a successful load;
     * after a failed load it stays false, so the next onResume tries again.
     */
    private boolean alreadyBinded() {
        return recyclerView.getAdapter() != null;
    }

    /**
     * Wired once in onCreateView; each handler looks its link up in the current user only when
     * tapped.
     */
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
                if (getActivity() == null) return;
                UserLinksJson linksJsons = findLink(user.getLinks(), Constants.INSTAGRAM_LINK_ID);
                String url = linksJsons.getUrl();

                Uri uri;

                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "https://" + url;
                    uri = Uri.parse(url);
                } else {
                    uri = Uri.parse(url);
                }
                // prefer the Instagram app, fall back to the browser
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Limits the intent to the Instagram app package; if no activity there resolves
                // it, the same URL opens through a plain view intent.
                intent.setPackage("com.instagram.android");
                if (isIntentAvailable(getContext(), intent)) {
                    startActivity(intent);
                    if (locale.getLanguage().equals("ar")) {
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else {
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }

                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                    if (locale.getLanguage().equals("ar")) {
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else {
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
            }
        });
    }

    private void setTwitterClickListener() {
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the link up at tap time, so it follows the user bound most recently.
                UserLinksJson linksJsons = findLink(user.getLinks(), Constants.TWITTER_LINK_ID);
                String url = linksJsons.getUrl();
                openURLInBrowser(url);
            }
        });
    }

    private void setBehanceClickListener() {
        behance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    UserLinksJson linksJsons = findLink(user.getLinks(), Constants.BEHANCE_LINK_ID);
                    String url = linksJsons.getUrl();
                    openURLInBrowser(url);
                }

            }
        });
    }

    private void setPinterestClickListener() {
        pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    UserLinksJson linksJsons = findLink(user.getLinks(), Constants.PINTEREST_LINK_ID);
                    String url = linksJsons.getUrl();
                    openURLInBrowser(url);
                }

            }
        });
    }

    private void setFbClickListener() {
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    UserLinksJson linksJsons = findLink(user.getLinks(), Constants.FACEBOOK_LINK_ID);
                    String url = linksJsons.getUrl();
                    openURLInBrowser(url);
                }

            }
        });
    }

    private void openURLInBrowser(String webURL) {
        if (getActivity() == null)
            return;
        String url;

        if (webURL.contains("http://") || webURL.contains("https://")) {
            url = webURL;
        } else {
            url = "https://" + webURL;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(intent);
        if (locale.getLanguage().equals("ar")) {
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        } else {
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * True when at least one activity matches the intent with the default category; with
     * MATCH_DEFAULT_ONLY, activities reachable only by an explicit target are not counted.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Linear scan that returns the first link with the given type id, or null when none matches; a
     * user with two links of one type gets the earlier one.
     */
    private UserLinksJson findLink(UserLinksJson[] userLinksJsons, int linkTypeId) {
        for (int i = 0; i < userLinksJsons.length; i++) {
            if (userLinksJsons[i].getLinkTypeId() == linkTypeId) {
                return userLinksJsons[i];
            }
        }
        return null;
    }

    private void bindSocialMedia() {
        UserLinksJson facebookJson = null, twitterJson = null, pinterestJson = null, behanceJson = null, instagramJson = null;

        // When the user has no links array, all five stay null and every button is hidden.
        if (user.getLinks() != null) {
            facebookJson = findLink(user.getLinks(), Constants.FACEBOOK_LINK_ID);
            twitterJson = findLink(user.getLinks(), Constants.TWITTER_LINK_ID);
            pinterestJson = findLink(user.getLinks(), Constants.PINTEREST_LINK_ID);
            behanceJson = findLink(user.getLinks(), Constants.BEHANCE_LINK_ID);
            instagramJson = findLink(user.getLinks(), Constants.INSTAGRAM_LINK_ID);
        }
        // Only hides; nothing here sets a button back to visible.
        if (facebookJson == null) {
            facebook.setVisibility(View.GONE);
        }
        if (twitterJson == null) {
            twitter.setVisibility(View.GONE);
        }
        if (pinterestJson == null) {
            pinterest.setVisibility(View.GONE);
        }
        if (behanceJson == null) {
            behance.setVisibility(View.GONE);
        }
        if (instagramJson == null) {
            instagram.setVisibility(View.GONE);
        }
    }
}
