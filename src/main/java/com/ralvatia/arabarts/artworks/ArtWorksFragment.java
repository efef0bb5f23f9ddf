/*
 * Shows artworks in a two-column staggered grid, loaded in pages of 12 through a presenter, with
 * four category buttons, a favourite toggle and links to artwork and artist details. On the first
 * resume it asks the presenter for local data, and the presenter answers through addToList.
 * addToList builds or refreshes the adapter and asks for the total count, which comes back through
 * updateTotalArtWorksNumber. Each load-more moves offset and pageNumber forward, then calls
 * loadMoreData after a two-second delay, and those pages return through addResultsToRecyclerView.
 * A category tap clears the list, resets paging and raises categoryChanged, which makes
 * addResultsToRecyclerView drop pages until addToList accepts a first page for the new category.
 */
package com.ralvatia.arabarts.artworks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view. The presenter pushes data in through addToList,
 * addResultsToRecyclerView and updateTotalArtWorksNumber, and pushes errors in through the
 * show...Message methods. The fragment calls back into the presenter for loading, favourites and
 * logout.
 */
public class ArtWorksFragment extends BaseFragment implements ArtWorksContract.View {

    /**
     * Request code checked in onActivityResult. An OK result with this code carries SEARCH_OBJECT
     * and FILTER_OBJECT extras and restarts paging with the new search.
     */
    private static final int FILTER_REQ_CODE = 0;
    /**
     * Passed by startArtworkDetails. The result can carry favArtWorkID and isAddedToFav, which
     * onActivityResult uses to flip the liked flag of a shown item.
     */
    private static final int ARTWORK_DETAILS_REQ_CODE = 1;

    /**
     * Start index of the latest requested page. It moves in steps of pageSize, so after two
     * load-mores it is 24. Being static, it is shared by every instance of this fragment and
     * survives view recreation.
     */
    private static int offset;
    /**
     * One-based page number sent to loadMoreWitToken and getAllArtWorksWithToken. On load-more it
     * goes up by one each time offset goes up by pageSize, and the first-load and category paths
     * set it back to 1.
     */
    private static int pageNumber = 1;
    private ProgressBar circularProgressView;
    /**
     * May be null. Each use first checks for null and calls the dashboard's
     * startPresenterInCurrentFragment, and the next line then reads this field again, so it relies
     * on that call filling it through setPresenter.
     */
    public ArtWorksContract.Presenter presenter;

    private ArtWorksRecyclerViewAdapter rcAdapter;
    /**
     * Items the grid shows. Null means nothing has loaded for this view yet, which makes onResume
     * start the first load. A category or filter change clears it in place, while onDestroyView
     * and onbackPressed set it back to null.
     */
    private List< ArtWorkTable > staggeredList;
    private RecyclerView recyclerView;

    /**
     * Total number of artworks reported by the presenter. It is the upper bound for load-more, and
     * 0 until updateTotalArtWorksNumber first runs.
     */
    private int totalArtWorksCount;

    /**
     * Created in onCreateView with two vertical columns and handed to the RecyclerView. The
     * adapter also receives it when it is constructed.
     */
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * Null until an OK filter result arrives. It is passed to every presenter request, so a chosen
     * search stays in force across category changes and load-more.
     */
    private SearchObject searchObject;
    /**
     * Filter returned by the filter screen together with searchObject. It is only stored here and
     * exposed through getFilter.
     */
    private Filter filter;
    private RelativeLayout paintingsLayout, furnitureLayout, handicraftsLayout, artLayout;
    /**
     * Category key sent with every request: "all", "paintings", "furnitures" or "handicrafts".
     * Static, like offset, so it keeps its value when the view is rebuilt.
     */
    private static String category = "all";
    /**
     * Read once in onCreateView. It is given to the adapter and also picks the screen transition,
     * where "ar" uses the left-to-right animation pair.
     */
    private Locale locale;
    /**
     * Page size used in every request and in every "offset + pageSize" bound check below.
     */
    private final int pageSize = 12;
    /**
     * Set to true by a category tap that found an adapter, and set back to false only in
     * addToList. While it is true, addResultsToRecyclerView ignores every page. Static, so the
     * flag is shared across instances.
     */
    private static boolean categoryChanged;
    /**
     * True after addToList ran with no network. It is passed to the adapter through setLoaleData,
     * and any accepted load-more page sets it back to false.
     */
    private Boolean isLocalData = false;
    /**
     * One flag per category button. refreshView turns off the other three whenever one button
     * switches on, and artLayoutIsOn stands for the "all" category.
     */
    private boolean paintingsLayoutIsOn = false, furnitureLayoutIsOn = false, handicraftsLayoutIsOn = false, artLayoutIsOn = false;
    private static String TAG = "ArtWorksFragment";

    /**
     * Filter from the last OK filter result, or null if there has been none.
     */
    public Filter getFilter() {
        return filter;
    }

    /**
     * Search criteria from the last OK filter result, or null. The same object is sent with each
     * artwork request.
     */
    public SearchObject getSearchObject() {
        return searchObject;
    }

    /**
     * Plain factory with no arguments. All state comes from static fields and from the presenter.
     */
    public static ArtWorksFragment newInstance() {
        return new ArtWorksFragment();
    }

    /**
     * Casts the host activity. Callers below use the result without a null check, so they expect
     * the fragment to be attached to a DashboardActivity.
     */
    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_art_works, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        paintingsLayout = rootView.findViewById(R.id.paintingsLayout);
        furnitureLayout = rootView.findViewById(R.id.furnitureLayout);
        handicraftsLayout = rootView.findViewById(R.id.handicraftsLayout);
        artLayout = rootView.findViewById(R.id.artLayout);
        // Must run after the four category layouts above have been found, because it attaches
        // listeners to them.
        setUpOnClick();


        circularProgressView = rootView.findViewById(R.id.progress_bar_center);

        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // With no item animator, notifyItemChanged and the other notify calls redraw cells without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);

        // The locale is taken from the dashboard here. The later transitions rely on this value,
        // so those methods need onCreateView to have run first.
        locale = getDashboardActivity().getCurrentLocale();

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Hands the toolbar and the "art works" title to the dashboard, which sets up the action
        // bar and drawer toggle.
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(toolbar, getString(R.string.art_works));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // open the artwork details requested by the dashboard, if any
        if (getDashboardActivity().getArtWorkID() != null) {
            startArtworkDetails(Long.valueOf(getDashboardActivity().getArtWorkID()), true);
            // Cleared right after use, so a later resume does not open the same artwork again.
            getDashboardActivity().setArtWorkID(null);
        }


        // A null list means this view has shown nothing yet, so the screen restarts on "all" with
        // the art button marked on before the first fetch. A return from another screen with data
        // still loaded skips this block.
        if (staggeredList == null) {
            category = "all";
            artLayoutIsOn = true;
            getDataFirstTime();
        }
    }

    /**
     * Resets paging to offset 0 and page 1, then asks for the first page from local storage. With
     * no network at that point, the total count is requested offline later and isLocalData becomes
     * true.
     */
    private void getDataFirstTime() {
        if (presenter == null) {
            getDashboardActivity().startPresenterInCurrentFragment();
        }
        offset = 0;
        pageNumber = 1;
        presenter.getAllArtWorksLocaly(offset, pageSize, pageNumber, category, searchObject);
    }


    @Override
    public void setPresenter(ArtWorksContract.Presenter presenter) {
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

        // The presenter may answer after the fragment is detached. Showing the error then would
        // need a missing activity, so it is skipped.
        if (getActivity() != null) {
            showConnectionError();
        }
    }

    @Override
    public void showMessage(String message) {
        showMessageOf(message);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

        // Skipped when detached. circularProgressView is set in onCreateView, so this also expects
        // the view to exist.
        if (getActivity() != null) {
            if (active) {
                circularProgressView.setVisibility(View.VISIBLE);
                // Starts a default view animation on the progress bar.
                circularProgressView.animate();
            } else {
                circularProgressView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addToList(ArrayList< ArtWorkTable > list, String categoryName) {

        if (getActivity() != null) {

            if (list == null || list.isEmpty()) {
                showNoResultsFound();
            }

            // Only a page tagged with the currently selected category is applied. Any other page
            // changes nothing beyond the message above.
            if (categoryName == category) {
                categoryChanged = false;

                if (presenter == null) {
                    getDashboardActivity().startPresenterInCurrentFragment();
                }
                // The network state decides whether the presenter fetches the total online or from
                // local data, and it also sets isLocalData for the adapter.
                if (isNetworkAvailable()) {
                    presenter.getTotalAllArtWorksNumber(true);
                    isLocalData = false;
                } else {
                    presenter.getTotalAllArtWorksNumber(false);
                    isLocalData = true;
                }
                // staggeredList ends up as the very list object passed in, so later pages added
                // with addAll in addResultsToRecyclerView grow that same object.
                staggeredList = new ArrayList<>();
                staggeredList = list;
                // The adapter is built once per view, since onDestroyView sets it back to null.
                // totalArtWorksCount may still hold an old value or 0 here, and
                // updateTotalArtWorksNumber passes the fresh total on later.
                if (rcAdapter == null) {
                    rcAdapter = new ArtWorksRecyclerViewAdapter(getActivity(), staggeredList, totalArtWorksCount, recyclerView.getLayoutManager());
                    recyclerView.setAdapter(rcAdapter);
                    rcAdapter.setLocale(locale);
                    rcAdapter.setFavClickedListener(new ArtWorksRecyclerViewAdapter.OnFavClickedListener() {
                        @Override
                        public void onFavClicked(final ArtWorkTable table, @NonNull final ArtWorksRecyclerViewAdapter.onFavEnabledCallBack callback) {
                            // Every path answers the adapter's callback once. Offline, when the
                            // user type may not favourite, or when the request fails, it gets
                            // favEnabledNoConnection; after a success it gets favEnabled.
                            if (isNetworkAvailable()) {

                                // Only buyers can favourite. Any other user type sees a "login as
                                // buyer" alert. On confirm, an artist is logged out through the
                                // presenter with the artwork id, and every other type goes to the
                                // landing screen carrying that id.
                                if (table.getUserTypeID() != Constants.TYPE_BUYER) {
                                    callback.favEnabledNoConnection();
                                    showAlertWithMessage(null, getString(R.string.login_as_buyer), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (table.getUserTypeID() == Constants.TYPE_ARTIST) {
                                                if (presenter == null) {
                                                    getDashboardActivity().startPresenterInCurrentFragment();
                                                }
                                                presenter.logout(table.getArtWorkId());
                                            } else {
                                                goToLandingScreen(table.getArtWorkId());
                                            }
                                        }
                                    }, null);
                                } else {
                                    if (presenter == null) {
                                        getDashboardActivity().startPresenterInCurrentFragment();
                                    }
                                    // Success hands the button back through favEnabled. Every
                                    // error kind puts the icon back through
                                    // favEnabledNoConnection and shows its message.
                                    presenter.addOrRemoveFromFav(table, new ArtworkDataSource.AddToFavCallback() {
                                        @Override
                                        public void onSuccess(String successMessage) {
                                            callback.favEnabled();
                                        }

                                        @Override
                                        public void onServerError() {
                                            callback.favEnabledNoConnection();
                                            showServerError();
                                        }

                                        @Override
                                        public void onConnectionError() {
                                            callback.favEnabledNoConnection();
                                            showConnectionError();
                                        }

                                        @Override
                                        public void onAuthenticationError() {
                                            callback.favEnabledNoConnection();
                                            showAuthenticationError();
                                        }

                                        @Override
                                        public void onCustomError(@NonNull String errorMessage) {
                                            callback.favEnabledNoConnection();
                                            showMessageOf(errorMessage);
                                        }
                                    });
                                }
                            } else {
                                callback.favEnabledNoConnection();
                                showConnectionError();
                            }
                        }
                    });
                    // Answers the adapter's network check on the spot, using the fragment's
                    // isNetworkAvailable.
                    rcAdapter.setNetworkCheckListener(new ArtWorksRecyclerViewAdapter.OnNetworkCheckListener() {
                        @Override
                        public void onNetworkCheck(@NonNull final ArtWorksRecyclerViewAdapter.OnNetworkCheckCallBack callback) {
                            if (isNetworkAvailable()) {
                                callback.onNetworkAvailable();
                            } else {
                                callback.onNetwarkFailed();
                            }
                        }
                    });
                    rcAdapter.setLoadMoreListener(new ArtWorksRecyclerViewAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull final ArtWorksRecyclerViewAdapter.OnLoadMoreCallBack callback) {

                            // only load more while the next page is within the total count
                            if (offset + pageSize < totalArtWorksCount) {
                                // Offline, the adapter gets onNetWorkFailed and offset stays where
                                // it was, so the same page can be asked for again.
                                if (isNetworkAvailable()) {
                                    callback.onNetworkAvailable();
                                    // Offset and page move forward before the delayed fetch, so a
                                    // second load-more during the wait checks the new offset. With
                                    // a total of 30: 0+12<30 loads page 2 at offset 12, then
                                    // 12+12<30 loads page 3 at offset 24, and then 24+12<30 is
                                    // false and loading stops.
                                    offset = offset + pageSize;
                                    pageNumber++;
                                    // A new Timer fires once after 2000 ms and runs loadMoreData
                                    // on the Timer's own thread, not on the main thread.
                                    new Timer().schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            loadMoreData();
                                        }
                                    }, 2000);
                                } else {
                                    callback.onNetWorkFailed();
                                }

                            }
                        }
                    });
                } else {
                    // An existing adapter gets the new list and the latest known total in place of
                    // its old data.
                    rcAdapter.swap(staggeredList, totalArtWorksCount);
                    rcAdapter.setLoaleData(isLocalData);
                }
                // Offset and page size are pushed on both paths, so the adapter sees the values
                // that were just reset or advanced.
                rcAdapter.setOffset(offset);
                rcAdapter.setMaxPageSize(pageSize);

                // The click listeners are attached again on each accepted first page, so they
                // always point at this fragment's methods.
                rcAdapter.setArtworkClickListener(new ArtWorksRecyclerViewAdapter.OnArtworkClick() {
                    @Override
                    public void onClick(Long artworkId) {
                        startArtworkDetails(artworkId, false);
                    }
                });
                rcAdapter.setArtistClickListener(new ArtWorksRecyclerViewAdapter.OnArtistClickListener() {
                    @Override
                    public void onArtistClicked(String artistID) {
                        startArtistDetails(artistID);
                    }
                });
            }
        }
    }

    /**
     * Started for a result, so onActivityResult can update the liked state of the shown item after
     * the details screen closes. The comingFromAddToFav extra is added only when true, which is
     * the case when onResume opens an artwork requested by the dashboard.
     */
    private void startArtworkDetails(Long artworkID, boolean comingFromAddToFav) {

        Intent artworkIntent = new Intent(getActivity(), ArtworkDetailsActivity.class);
        artworkIntent.putExtra("artworkId", artworkID);
        if (comingFromAddToFav) {
            artworkIntent.putExtra("comingFromAddToFav", true);
        }
        startActivityForResult(artworkIntent, ARTWORK_DETAILS_REQ_CODE);
        // Arabic uses the left_to_right and right_to_left pair, and every other language uses
        // enter and exit.
        if (locale.getLanguage().equals("ar")) {
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        } else {
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Started without a result because nothing on this screen depends on the artist screen. It
     * uses the same locale-based transitions as the artwork screen.
     */
    private void startArtistDetails(String artistID) {

        Intent artistIntent = new Intent(getActivity(), ArtistDetailsActivity.class);
        artistIntent.putExtra("artistId", artistID);
        startActivity(artistIntent);

        if (locale.getLanguage().equals("ar")) {
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        } else {
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @Override
    public void updateTotalArtWorksNumber(int totalArtWorksNumber) {

        if (getActivity() != null) {
            totalArtWorksCount = totalArtWorksNumber;
            if (rcAdapter != null) {
                if (isNetworkAvailable()) {

                    rcAdapter.setTotalArtWorksCount(totalArtWorksCount);
                } else {

                    rcAdapter.setTotalArtWorksCount(totalArtWorksCount + 1);
                }
            }
        }
    }

    @Override
    public void addResultsToRecyclerView(final List< ArtWorkTable > list) {

        if (getActivity() != null) {

            if (list == null || list.isEmpty()) {
                showNoResultsFound();
            }

            // Pages are dropped while a category change is pending, so results requested for the
            // old category cannot be appended to the cleared list. A null page adds nothing.
            if (!categoryChanged && list != null) {
                isLocalData = false;
                if (presenter == null) {
                    getDashboardActivity().startPresenterInCurrentFragment();
                }

                if (rcAdapter != null) {

                    // Asks for the online total again with every accepted page, so the load-more
                    // bound follows any change on the server.
                    presenter.getTotalAllArtWorksNumber(true);

                    rcAdapter.setTotalArtWorksCount(totalArtWorksCount);
                    rcAdapter.setLoaleData(isLocalData);

                    // Empty page but more remain: paging moves on by one page and the next fetch
                    // is scheduled the same way as in onLoadMore.
                    if (list.size() == 0 && offset + pageSize < totalArtWorksCount) {
                        offset += pageSize;
                        pageNumber++;
                        rcAdapter.setOffset(offset);
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                loadMoreData();
                            }
                        }, 2000);
                    } else if (list.size() != 0) {

                        if (staggeredList != null) {
                            // Appended in place. The adapter then gets the grown list along with
                            // the latest total.
                            staggeredList.addAll(list);
                            rcAdapter.setOffset(offset);
                            rcAdapter.updateListAndTotal(staggeredList, totalArtWorksCount);
                        }
                    } else if (list.size() == 0 && offset + pageSize >= totalArtWorksCount) {

                        // Empty page with no pages left. Nothing more is fetched, and only the
                        // adapter's offset and notifications are updated.
                        rcAdapter.setOffset(offset);
                        rcAdapter.notifyItemRemoved(rcAdapter.getItemCount());
                        rcAdapter.notifyItemRangeChanged(rcAdapter.getItemCount(), list.size());
                    }
                }
            }
        }
    }

    /**
     * Fetches the page named by the static pageNumber for the current category and search. Offline
     * it does nothing, so that load-more step ends without data.
     */
    private void loadMoreData() {

        if (isNetworkAvailable()) {

            if (presenter == null) {
                getDashboardActivity().startPresenterInCurrentFragment();
            }
            presenter.loadMoreWitToken(pageNumber, pageSize, category, searchObject);
        }
    }

    /**
     * Drops the list and the adapter along with the view. The next onResume then reloads, and
     * addToList builds a fresh adapter for the new RecyclerView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        staggeredList = null;
        rcAdapter = null;
    }

    /**
     * Wires the four category buttons. Paintings, furniture and handicrafts each switch their own
     * category on with one tap and back to "all" with a second tap. Art only switches to "all"
     * when it is not already on. Every path needs the network and shows a connection error without
     * it.
     */
    private void setUpOnClick() {

        paintingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is cleared and categoryChanged is raised before the request, so any old
                // load-more page that arrives later is dropped. If no adapter exists yet,
                // categoryChanged stays as it was.
                if (isNetworkAvailable()) {

                    if (rcAdapter != null) {
                        rcAdapter.setTotalArtWorksCount(0);
                        categoryChanged = true;
                        if (staggeredList != null) {
                            staggeredList.clear();
                        }
                        rcAdapter.notifyDataSetChanged();
                    }
                    pageNumber = 1;
                    offset = 0;
                    // First tap picks "paintings". A tap while it is on returns to "all", and
                    // refreshView then marks the art button on.
                    if (!paintingsLayoutIsOn) {
                        paintingsLayoutIsOn = true;
                        category = "paintings";
                    } else {
                        paintingsLayoutIsOn = false;
                        category = "all";
                    }

                    refreshView(category, paintingsLayoutIsOn);
                    if (presenter == null) {
                        getDashboardActivity().startPresenterInCurrentFragment();
                    }
                    setLoadingIndicator(true);
                    // The first page for the new category is fetched online with the loading
                    // indicator shown. addToList then accepts it only if its tag matches category.
                    presenter.getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
                } else {
                    showConnectionError();
                }
            }
        });

        furnitureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    if (rcAdapter != null) {
                        rcAdapter.setTotalArtWorksCount(0);
                        categoryChanged = true;
                        if (staggeredList!=null){
                            staggeredList.clear();
                        }

                        rcAdapter.notifyDataSetChanged();
                    }
                    pageNumber = 1;
                    offset = 0;
                    // The furniture key sent to the presenter is "furnitures", and refreshView
                    // switches on that same spelling.
                    if (!furnitureLayoutIsOn) {
                        furnitureLayoutIsOn = true;
                        category = "furnitures";
                    } else {
                        furnitureLayoutIsOn = false;
                        category = "all";
                    }

                    refreshView(category, furnitureLayoutIsOn);

                    if (presenter == null) {
                        getDashboardActivity().startPresenterInCurrentFragment();
                    }
                    setLoadingIndicator(true);
                    presenter.getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
                } else {
                    showConnectionError();
                }
            }
        });

        handicraftsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    if (rcAdapter != null) {
                        rcAdapter.setTotalArtWorksCount(0);
                        categoryChanged = true;
                        if (staggeredList != null) {
                            staggeredList.clear();
                        }
                        rcAdapter.notifyDataSetChanged();
                        // Here pageNumber and offset are reset, and the adapter's offset set, only
                        // when an adapter exists.
                        pageNumber = 1;
                        offset = 0;
                        rcAdapter.setOffset(offset);
                    }
                    if (!handicraftsLayoutIsOn) {
                        category = "handicrafts";
                        handicraftsLayoutIsOn = true;
                    } else {
                        handicraftsLayoutIsOn = false;
                        category = "all";
                    }

                    refreshView(category, handicraftsLayoutIsOn);

                    if (presenter == null) {
                        getDashboardActivity().startPresenterInCurrentFragment();
                    }
                    setLoadingIndicator(true);
                    presenter.getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
                } else {
                    showConnectionError();
                }
            }
        });

        artLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while "all" is already on does nothing, so this button never switches
                // itself off.
                if (!artLayoutIsOn) {

                    if (isNetworkAvailable()) {
                        if (rcAdapter != null) {
                            rcAdapter.setTotalArtWorksCount(0);
                            categoryChanged = true;
                            if (staggeredList != null) {
                                staggeredList.clear();
                            }
                            rcAdapter.notifyDataSetChanged();
                        }
                        pageNumber = 1;
                        offset = 0;
                        category = "all";
                        artLayoutIsOn = true;

                        refreshView(category, artLayoutIsOn);

                        if (presenter == null) {
                            getDashboardActivity().startPresenterInCurrentFragment();
                        }
                        setLoadingIndicator(true);
                        presenter.getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
                    } else {
                        showConnectionError();
                    }
                }
            }
        });
    }

    // updates the category buttons' backgrounds and on/off flags for the selected category
    private void refreshView(String category, boolean categpryOn) {
        if (getActivity() != null) {

            if (categpryOn) {
                switch (category) {

                    case "paintings":
                        furnitureLayoutIsOn = false;
                        handicraftsLayoutIsOn = false;
                        artLayoutIsOn = false;
                        // setBackground exists only from API 16, so older devices use the
                        // deprecated setBackgroundDrawable to set the same drawables.
                        if (Build.VERSION.SDK_INT < 16) {
                            handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                        } else {
                            handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                        }
                        break;
                    case "handicrafts":
                        furnitureLayoutIsOn = false;
                        paintingsLayoutIsOn = false;
                        artLayoutIsOn = false;
                        if (Build.VERSION.SDK_INT < 16) {
                            furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                        } else {
                            furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                        }
                        break;
                    case "furnitures":
                        artLayoutIsOn = false;
                        handicraftsLayoutIsOn = false;
                        paintingsLayoutIsOn = false;
                        if (Build.VERSION.SDK_INT < 16) {
                            handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        } else {
                            handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_category_off));
                            furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        }
                        break;
                    case "miscellaneous":
                        furnitureLayoutIsOn = false;
                        handicraftsLayoutIsOn = false;
                        paintingsLayoutIsOn = false;
                        if (Build.VERSION.SDK_INT < 16) {
                            handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                            paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                            artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                            furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        } else {
                            handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                            paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                            artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                            furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        }
                        break;
                    default:
                        furnitureLayoutIsOn = false;
                        handicraftsLayoutIsOn = false;
                        paintingsLayoutIsOn = false;
                        if (Build.VERSION.SDK_INT < 16) {
                            handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                            paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                            artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                            furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        } else {
                            handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                            paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                            artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                            furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                        }
                        break;
                }
            } else {
                // A category was switched off, so the screen is back on "all". Art is marked on
                // and every button shows its own colour.
                artLayoutIsOn = true;
                if (Build.VERSION.SDK_INT < 16) {
                    handicraftsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                    paintingsLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                    artLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                    furnitureLayout.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                } else {
                    handicraftsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_handicrafts));
                    paintingsLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_paintings));
                    artLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_art));
                    furnitureLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_background_furniture));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled. A cancelled filter or details screen leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FILTER_REQ_CODE) {


                // The new search replaces the old one. Paging goes back to the start, the shown
                // list is cleared, and the first page is fetched for the current category with
                // this search.
                searchObject = (SearchObject) data.getSerializableExtra("SEARCH_OBJECT");
                filter = (Filter) data.getSerializableExtra("FILTER_OBJECT");

                offset = 0;
                pageNumber = 1;
                if (isNetworkAvailable()) {
                    if (presenter == null) {
                        getDashboardActivity().startPresenterInCurrentFragment();
                    }
                    if (rcAdapter != null) {
                        rcAdapter.setTotalArtWorksCount(0);
                        if (staggeredList != null) {
                            staggeredList.clear();
                        }
                        rcAdapter.notifyDataSetChanged();
                    }
                    setLoadingIndicator(true);
                    presenter.getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
                } else {
                    if (getActivity() != null)
                        showConnectionError();
                }
            } else if (requestCode == ARTWORK_DETAILS_REQ_CODE) {

                // Missing extras give id 0 and false. False skips the update, so nothing changes.
                Long artworkID = data.getLongExtra("favArtWorkID", 0L);
                Boolean isAddedToFav = data.getBooleanExtra("isAddedToFav", false);
                if (isAddedToFav && staggeredList != null) {

                    // The first item whose id matches has its isLikedByMe value flipped between 1
                    // and 0, for example 1 becomes 0, and only that cell is redrawn. The loop
                    // stops at the first match.
                    for (int i = 0; i < staggeredList.size(); i++) {

                        Long listItemID = Long.valueOf(staggeredList.get(i).getArtWorkId());
                        if (artworkID.intValue() == listItemID.intValue()) {
                            if (staggeredList.get(i).getIsLikedByMe() == 1) {
                                staggeredList.get(i).setIsLikedByMe(0);
                            } else {
                                staggeredList.get(i).setIsLikedByMe(1);
                            }
                            if (rcAdapter != null) {
                                rcAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void goToLandingScreen(String artworkId) {

        if (getActivity() != null) {
            Intent landingIntent = new Intent(getActivity(), LandingActivity.class);
            landingIntent.putExtra("ARTWORK_ID", artworkId);
            getActivity().startActivity(landingIntent);
            if (locale.getLanguage().equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            } else
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            getActivity().finish();
        }
    }

    private void showNoResultsFound() {
        // Uses the same message path as showMessage, with the "no results found" string.
        showMessageOf(getString(R.string.noResultsFound));
    }


    /**
     * Clears only the list. The next onResume starts over on "all" through getDataFirstTime, while
     * the adapter and listeners stay in place and their data is swapped in.
     */
    public void onbackPressed() {
        staggeredList = null;
    }

}
