/*
 * Shows the signed-in buyer's favorite artworks in a two-column staggered grid and pages through
 * them as the user scrolls. On resume, or when the details screen returns OK, it resets paging and
 * asks the presenter for page 1 from the server, or for the first local slice when offline. The
 * presenter answers through addToList, which builds a fresh adapter and wires the load-more,
 * unfavorite and open-details listeners; later pages arrive through addResultsToRecyclerView. The
 * static offset, pageNumber, category and isResume fields hold paging state shared by every
 * instance, and isResume blocks a reload until the view is destroyed or details are opened.
 */
package com.ralvatia.arabarts.favoritesList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.ArtworkDetails.ArtworkDetailsActivity;
import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FavoritesListFragment extends BaseFragment implements FavoritesListContract.View {
    private static String TAG = "ArtWorksFragment";
    /**
     * Zero-based index of the first item of the current page, used for local paging and passed to
     * the adapter; it advances by pageSize per extra page (0, 12, 24...) and is static, so it
     * outlives a single fragment instance.
     */
    private static int offset = 0;
    private FavArtWorksRecyclerViewAdapter rcAdapter;
    private RecyclerView recyclerView;
    /**
     * Filled by updateTotalArtWorksNumber and compared with offset + pageSize to decide whether
     * another page exists; it stays 0 until the presenter reports a count.
     */
    private int totalArtWorksCount;
    /**
     * After addToList this is the same list object the adapter holds, so clearing or appending
     * here changes what the adapter shows.
     */
    private List<ArtWorkTable> gaggeredList = new ArrayList<>();
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * Used both as the server page size and as the size of a local slice.
     */
    private final int pageSize = 12;
    /**
     * One-based server page number. It is reset and advanced together with offset, so offset ==
     * (pageNumber - 1) * pageSize holds, e.g. page 3 with offset 24.
     */
    private static int pageNumber = 1;
    /**
     * True when the last full list came from the local store; passed to the adapter with
     * setLoaleData.
     */
    private Boolean isLocalData = false;

    /**
     * Set once a list has been delivered so onResume does not fetch again; cleared when the view
     * is destroyed or details are opened.
     */
    private static boolean isResume;
    /**
     * Set through setPresenter, which the presenter's constructor calls; it can be null until the
     * dashboard activity starts one.
     */
    public FavoritesListContract.Presenter presenter;
    private ProgressBar circularProgressView;
    private LinearLayout stackview;
    /**
     * Request code that onActivityResult must match before it reloads the list.
     */
    private final int GO_TO_ARTWORK_DETAILS = 1;
    /**
     * Taken from the dashboard activity; it picks the transition direction and is passed to the
     * adapter.
     */
    private Locale locale;
    /**
     * Sent with every server request; the category tabs change it, and being static the choice
     * persists across instances.
     */
    private static String category = "all";
    private RelativeLayout paintingsLayout, furnitureLayout, handicraftsLayout, artLayout;
    private TextView noFavAvailable;

    public static FavoritesListFragment newInstance() {
        return new FavoritesListFragment();
    }


    /**
     * Casts the host activity, so a host that is not a DashboardActivity throws
     * ClassCastException, and a detached fragment gives null.
     */
    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_art_works, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        paintingsLayout = view.findViewById(R.id.paintingsLayout);
        furnitureLayout = view.findViewById(R.id.furnitureLayout);
        handicraftsLayout = view.findViewById(R.id.handicraftsLayout);
        artLayout = view.findViewById(R.id.artLayout);
        // Must run after the four category layouts above are looked up, since it sets listeners on
        // them.
        setUpOnClick();
        circularProgressView = view.findViewById(R.id.progress_bar_center);
        stackview = view.findViewById(R.id.stackView);
        // Removing the item animator turns off RecyclerView's change animations when rows are
        // added, removed or rebound.
        recyclerView.setItemAnimator(null);
        noFavAvailable=view.findViewById(R.id.no_fav_found);
        //set the current locale
        locale = ((DashboardActivity) getActivity()).getCurrentLocale();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Installs this fragment's toolbar in the activity with the favorites title.
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(toolbar, getString(R.string.favorites_title));

        // The stack view container is hidden whenever the view is created.
        stackview.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void showNoFavMsg() {
        noFavAvailable.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {

        super.onResume();

        Log.d(TAG, "onResume:PresenterIssue: " + presenter);
        // Asks the activity to start a presenter; the check below reads presenter again, so one
        // that is set during that call is used right away.
        if (presenter == null) {
            getDashboardActivity().startPresenterInCurrentFragment();
        }
        // Loads only when no list has been delivered since the view was created or details were
        // opened; offset and pageNumber reset together so they stay in step. Online it requests
        // server page 1 in the current category, offline the local slice starting at 0.
        if (!isResume && presenter != null) {
            offset = 0;
            pageNumber = 1;
                if (isNetworkAvailable())
                    presenter.getAllArtWorks(pageNumber, pageSize, category);
                else
                    presenter.getAllArtWorksLocaly(offset, pageSize);



        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from details repeats the onResume reload from the first page,
        // ignoring isResume.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == GO_TO_ARTWORK_DETAILS) {
            if (presenter != null) {
                offset = 0;
                pageNumber = 1;
                    if (isNetworkAvailable())
                        presenter.getAllArtWorks(pageNumber, pageSize, category);
                    else
                        presenter.getAllArtWorksLocaly(offset, pageSize);
            }

        }
    }

    @Override
    public void setPresenter(FavoritesListContract.Presenter presenter) {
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
    public void setLoadingIndicator(boolean isLoading) {

        // Shows the centered progress bar while loading and removes it from layout otherwise.
        if (isLoading) {
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.animate();
        } else {
            circularProgressView.setVisibility(View.GONE);
        }
    }


    @Override
    public void addToList(ArrayList<ArtWorkTable> gaggeredList) {
        if (getActivity() != null) {
            // Marks the list as loaded so the next onResume skips refetching.
            isResume = true;


                // getTotalAllArtWorksNumber calls updateTotalArtWorksNumber before it returns, so
                // totalArtWorksCount is current when the new adapter is built below; the update
                // itself goes only to the previous adapter, if any.
                if (isNetworkAvailable()) {
                    presenter.getTotalAllArtWorksNumber(true);
                    isLocalData = false;
                } else {
                    presenter.getTotalAllArtWorksNumber(false);
                    isLocalData = true;
                }

            Log.d(TAG, "totalArtWorksCount" + totalArtWorksCount);
            this.gaggeredList = new ArrayList<>();
            // The field now refers to the caller's list object, which the adapter also receives,
            // so later addAll calls show up in the adapter.
            this.gaggeredList = gaggeredList;
            // A new layout manager and adapter are built for every first page, so a reload
            // replaces the grid instead of appending to it.
            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gaggeredGridLayoutManager);
            rcAdapter = new FavArtWorksRecyclerViewAdapter(getActivity(), this.gaggeredList, totalArtWorksCount, recyclerView.getLayoutManager());

            rcAdapter.setLocale(locale);
            recyclerView.setAdapter(rcAdapter);

            rcAdapter.setLoaleData(isLocalData);
            rcAdapter.setOffset(offset);
            rcAdapter.setMaxPageSize(pageSize);
            // Example with 30 favorites: offset 0 gives 12 < 30, so offset becomes 12 and page 2
            // loads; at offset 24, 36 < 30 fails and neither callback is called. When offline with
            // more pages left, the adapter gets onNetWorkFailed.
            rcAdapter.setLoadMoreListener(new FavArtWorksRecyclerViewAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull FavArtWorksRecyclerViewAdapter.OnLoadMoreCallBack callback) {
                    if ((offset + pageSize) < totalArtWorksCount)

                        if (isNetworkAvailable()) {
                            callback.onNetworkAvailable();
                            offset = offset + pageSize;
                            pageNumber += 1;
                            // A new Timer calls loadMoreData on its own background thread 2000 ms
                            // later, after offset and pageNumber have already moved to the next
                            // page.
                            Timer t = new Timer();
                            TimerTask tt = new TimerTask() {
                                @Override
                                public void run() {
                                    loadMoreData();
                                }

                            };
                            t.schedule(tt, 2000);
                        } else {
                            callback.onNetWorkFailed();
                        }
                }
            });

            // Only an online tap with a presenter sends a request; every failure path restores the
            // saved flag before telling the adapter, and success calls favEnabled. Offline, no
            // request is made, the adapter is told and a toast is shown.
            rcAdapter.setFavClickedListener(new FavArtWorksRecyclerViewAdapter.OnFavClickedListener() {
                @Override
                public void onFavClicked(ArtWorkTable table, @NonNull FavArtWorksRecyclerViewAdapter.onFavEnabledCallBack callback) {
                    if (isNetworkAvailable()) {


                            if (presenter != null) {
                                // Set before the request is sent. A failure sets it back and has
                                // the adapter put the row back.
                                final Integer liked = table.getIsLikedByMe();
                                table.setIsLikedByMe(0);
                                presenter.addOrRemoveFromFav(table, new ArtworkDataSource.AddToFavCallback() {
                                    @Override
                                    public void onSuccess(String message) {
                                        callback.favEnabled();
                                    }

                                    @Override
                                    public void onServerError() {
                                        table.setIsLikedByMe(liked);
                                        callback.favEnabledNoConnection();
                                    }

                                    @Override
                                    public void onConnectionError() {
                                        table.setIsLikedByMe(liked);
                                        callback.favEnabledNoConnection();

                                    }

                                    @Override
                                    public void onAuthenticationError() {
                                        table.setIsLikedByMe(liked);
                                        callback.favEnabledNoConnection();
                                    }

                                    @Override
                                    public void onCustomError(@NonNull String message) {
                                        table.setIsLikedByMe(liked);
                                        callback.favEnabledNoConnection();

                                    }
                                });
                            }

                    } else {
                        callback.favEnabledNoConnection();

                        Toast.makeText(getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Opens details for the tapped artwork, passing its id as the "artworkId" extra.
            rcAdapter.setArtworkClickListener(new FavArtWorksRecyclerViewAdapter.OnArtworkClick() {
                @Override
                public void onClick(Long artworkId) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ArtworkDetailsActivity.class);
                        intent.putExtra("artworkId", artworkId);

                        // Cleared before leaving so the next onResume reloads the list.
                        isResume = false;
                        startActivity(intent);

                        // The Arabic locale uses a separate pair of slide animations from every
                        // other language.
                        if (locale.getLanguage().equals("ar")) {
                            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        } else {
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void updateTotalArtWorksNumber(int totalArtWorksCount) {
        // The adapter receives the count unchanged when online and one more when offline, e.g. 20
        // stored favorites become 21.
        this.totalArtWorksCount = totalArtWorksCount;
        if (rcAdapter != null) {
            if (isNetworkAvailable()) {
                rcAdapter.setTotalArtWorksCount(this.totalArtWorksCount);
            } else {
                rcAdapter.setTotalArtWorksCount(this.totalArtWorksCount + 1);
            }
        }
    }


    @Override
    public void addResultsToRecyclerView(List<ArtWorkTable> gaggeredList) {

        if (getActivity() != null) {
            isLocalData = false;

                // Refreshes totalArtWorksCount synchronously, so the three branches below compare
                // against the current total.
                presenter.getTotalAllArtWorksNumber(true);
                Log.d(TAG, "addResultsToRecyclerView: totalArtWorksCount" + totalArtWorksCount);
                rcAdapter.setTotalArtWorksCount(totalArtWorksCount);
            rcAdapter.setLoaleData(isLocalData);
            // An empty page while more remain skips to the next page after 2 s, e.g. offset 12 and
            // total 40 gives 24 < 40, so offset becomes 24 and page 3 is requested.
            if (gaggeredList.size() == 0 && (offset + pageSize) < totalArtWorksCount) {
                Log.d(TAG, "on load more posts size1: " + gaggeredList.size() + "total count: " + totalArtWorksCount);

                offset += pageSize;
                pageNumber += 1;
                rcAdapter.setOffset(offset);
                Timer t = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        loadMoreData();

                    }

                };
                t.schedule(tt, 2000);
            } else if (gaggeredList.size() != 0) {
                Log.d(TAG, "on load more retrieved posts count2: " + gaggeredList.size());

                // Appending here also grows the adapter's list, since both hold the same object.
                // updateListAndTotal then redraws using the current total.
                this.gaggeredList.addAll(gaggeredList);
                rcAdapter.setOffset(offset);
                rcAdapter.updateListAndTotal(this.gaggeredList, totalArtWorksCount);
            } else if (gaggeredList.size() == 0 && (offset + pageSize) >= totalArtWorksCount) {
                Log.d(TAG, "on load more retrieved posts count3: " + gaggeredList.size());
                rcAdapter.setOffset(offset);
                rcAdapter.notifyItemRemoved(rcAdapter.getItemCount());
                rcAdapter.notifyItemRangeChanged(rcAdapter.getItemCount(), gaggeredList.size());
            }

        }
    }

    /**
     * Uses the static pageNumber and category already advanced by the caller; offline it does
     * nothing and paging stays advanced.
     */
    private void loadMoreData() {
        if (isNetworkAvailable())
            presenter.loadMore(pageNumber, pageSize,category);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isResume makes the next created view load the list again.
        isResume = false;
    }


    /**
     * Paintings and furniture empty the shared list, refresh the adapter and set the category used
     * by the next request without fetching anything themselves; handicrafts and art only log.
     */
    private void setUpOnClick() {
        paintingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"paintingsLayout");
                // Before any list has arrived this clears the initial empty list; afterwards it
                // also empties the adapter's data because both share the object.
                gaggeredList.clear();
                if (rcAdapter != null) rcAdapter.notifyDataSetChanged();
                category = "paintings";

            }
        });

        furnitureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"furnitureLayout");
                gaggeredList.clear();
                if (rcAdapter != null) rcAdapter.notifyDataSetChanged();
                category = "furnitures";
            }
        });

        handicraftsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"handicraftsLayout");
            }
        });

        artLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"artLayout");
            }
        });
    }
}
