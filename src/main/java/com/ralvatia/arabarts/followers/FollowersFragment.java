/*
 * Shows the followings in a two-column staggered grid, loading them 12 per page through the
 * presenter. onResume requests page 1 when no data is held; the presenter answers with addToList,
 * which copies the results into a growable list and either builds the adapter with its listeners
 * or swaps the list into the existing one. When the adapter binds its last row, the load-more
 * listener advances offset and pageNumber, waits two seconds and calls loadMoreData. The page then
 * arrives through addResultsToRecyclerView, which appends to the list the adapter holds, while
 * loadMoreFailed steps both counters back. offset and pageNumber are static, so every instance of
 * this fragment shares them.
 */
package com.ralvatia.arabarts.followers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.source.Following;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FollowersFragment extends BaseFragment implements FollowersContract.View{

    public FollowersContract.Presenter presenter;

    private FollowingListJson followingListJson;

    private ProgressBar circularProgressView;
    private RecyclerView recyclerView;

    private FollowerRecyclerViewAdapter rcAdapter;

    /**
     * The one list the adapter displays; later pages are appended to it in place.
     */
    private List<Following> gaggeredList;

    private StaggeredGridLayoutManager gaggeredGridLayoutManager;

    /**
     * True total from the server; the adapter may be given this plus one, see
     * updateTotalFollowingsNumber.
     */
    private int totalFollowingsCount;

    private TextView noFollowersAvailable;

    /**
     * Static, so shared by every instance and kept across view recreation; onResume resets them to
     * 0 and 1 before asking for page 1.
     */
    private static int offset;
    private static int pageNumber;
    private final int pageSize = 12;


    @Override
    public void setPresenter(FollowersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private static String TAG = "ArtWorksFragment";

    private Locale locale;

    public FollowersFragment() {
        // Required empty public constructor
    }

    public static FollowersFragment newInstance() {
        return new FollowersFragment();
    }

    private DashboardActivity getDashboardActivity() {
        return (DashboardActivity) getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        final View view = inflater.inflate(R.layout.fragment_followers, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        circularProgressView = view.findViewById(R.id.progress_bar_center);
        // Two columns, vertical; the adapter checks for this manager type to make its footer span
        // both columns.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        noFollowersAvailable = view.findViewById(R.id.no_followers_found);

        locale = getDashboardActivity().getCurrentLocale();

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(toolbar, this.getString(R.string.followers_title));

        return view;
    }

    @Override
    public void showNoFollowersMsg() {
        noFollowersAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the next onResume fetch page 1 again and addToList build a new
        // adapter for the new RecyclerView.
        followingListJson = null;
        rcAdapter = null;
        gaggeredList = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the activity to attach a presenter; the fetch below runs only if one has been set
        // by then.
        if (presenter == null) {
            getDashboardActivity().startPresenterInCurrentFragment();
        }

        Log.d(TAG, "onResume:PresenterIssue: " + presenter);

        // Runs only when no page is held: on first start, after onDestroyView, or after a row tap
        // opened the details screen.
        if (followingListJson == null && presenter != null) {
            offset = 0;
            pageNumber = 1;
            presenter.getAllFollowings(pageNumber,pageSize);
        }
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
    public void setLoadingIndicator(boolean active) {
        if (active) {
            circularProgressView.setVisibility(View.VISIBLE);
            circularProgressView.animate();

        } else {
            circularProgressView.setVisibility(View.GONE);
        }
    }

    public void updateTotalFollowingsNumber(int totalFollowingsNumber) {
        totalFollowingsCount = totalFollowingsNumber;
        if (rcAdapter != null) {
            if (isNetworkAvailable()) {
                rcAdapter.setTotalFollowingsCount(totalFollowingsCount);
            } else {
                // Offline the adapter's total is one higher, which keeps its footer once the last
                // page is reached: offset 12, page size 12 and total 24 give 24 < 25, so the
                // footer stays.
                rcAdapter.setTotalFollowingsCount(totalFollowingsCount+1);
            }
        }
    }

    private void loadMoreData() {
        if (isNetworkAvailable()) {
            // Runs on the Timer's own background thread, two seconds after the load-more listener
            // fired.
            presenter.loadMore(pageNumber,pageSize);
        } else {
            // Offline, the counters the listener already advanced are stepped back so the same
            // page is asked for next time.
            loadMoreFailed();
        }
    }

    @Override
    public void loadMoreFailed() {
        // The page was not delivered: offset and page number step back to it.
        offset = offset - pageSize;
        pageNumber = pageNumber - 1;
    }

    public void addToList(FollowingListJson followingsListJson) {

        if (getActivity() != null) {
            this.followingListJson = followingsListJson;
            updateTotalFollowingsNumber(followingListJson.getFollowing().getTotalRecords());
            Log.d(TAG, "totalFollowingsCount " + followingsListJson.getFollowing().getTotalRecords());
            // Arrays.asList alone is fixed-size; copying into an ArrayList lets
            // addResultsToRecyclerView append later pages.
            gaggeredList = new ArrayList<>(Arrays.asList(followingListJson.getFollowing().getResults()));
            Log.d(TAG, "totalFollowingsCount " + gaggeredList.size());

            if (rcAdapter == null) {
                // The adapter gets this same list and the true total; updateTotalFollowingsNumber
                // above ran while rcAdapter was still null, so no plus-one applies here.
                rcAdapter = new FollowerRecyclerViewAdapter(getActivity(), gaggeredList, totalFollowingsCount, recyclerView.getLayoutManager());

                recyclerView.setAdapter(rcAdapter);

                rcAdapter.setLocale(locale);

                // offset is 0 here after onResume, so the adapter's footer test starts from the
                // first page.
                rcAdapter.setOffset(offset);
                rcAdapter.setMaxPageSize(pageSize);


                rcAdapter.setLoadMoreListener(new FollowerRecyclerViewAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull FollowerRecyclerViewAdapter.OnLoadMoreCallBack loadMoreCallBack) {
                        // Same test as the adapter's, on this fragment's offset and true total;
                        // when it fails nothing happens and neither callback is invoked.
                        if (offset + pageSize < totalFollowingsCount) {
                            if (isNetworkAvailable()) {
                                loadMoreCallBack.onNetworkAvailable();
                                // Offset and page number move forward before the request is sent,
                                // and back in loadMoreFailed. Example: offset 0 becomes 12, page 1
                                // becomes 2.
                                offset = offset + pageSize;
                                pageNumber = pageNumber + 1;
                                Log.d(TAG, "on load more posts size: " + offset + "total count: " + totalFollowingsCount);
                                // The request itself is sent two seconds later through
                                // loadMoreData.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        loadMoreData();
                                    }
                                }, 2000);

                            } else {
                                loadMoreCallBack.onNetWorkFailed();
                            }
                        }
                    }
                });

                rcAdapter.setFavClickedListener(new FollowerRecyclerViewAdapter.OnFavClickedListener() {
                    @Override
                    public void onFavClicked(Following following, @NonNull FollowerRecyclerViewAdapter.onFavEnabledCallBack favEnabledCallBack) {
                        if (isNetworkAvailable()) {
                            if (presenter != null) {
                                // Only the artist id goes to the presenter, together with the
                                // adapter's callback that can restore the row.
                                presenter.followOrUnfollowArtist(following.getId(), favEnabledCallBack);
                            }
                        } else {
                            // Offline, the presenter is never called, and the adapter puts the
                            // row it removed back.
                            favEnabledCallBack.favEnabledNoConnection();
                            Toast.makeText(getContext(),"No network", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                rcAdapter.setArtworkClickListener(new FollowerRecyclerViewAdapter.OnArtworkClick() {
                    @Override
                    public void onClick(Long artistId) {

                        if (getActivity() == null) {
                            return;
                        }
                        final Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);

                        // The id travels as a string under the key "artistId".
                        intent.putExtra("artistId", Long.toString(artistId));
                        // Dropping the held page makes onResume reload page 1 when this fragment
                        // resumes.
                        followingListJson = null;
                        startActivity(intent);

                        // The transition pair is chosen by the locale's language, "ar" taking its
                        // own pair.
                        if(locale.getLanguage().equals("ar")) {
                            getActivity().overridePendingTransition(R.anim.left_to_right,
                                    R.anim.right_to_left);
                        } else {
                            getActivity().overridePendingTransition(R.anim.enter,
                                    R.anim.exit);
                        }

                    }
                });

            } else {
                // A reload of page 1 into the existing adapter: swap rebinds every row, then
                // offset and page size are set again, offset being 0 after onResume.
                rcAdapter.swap(gaggeredList, totalFollowingsCount);
                rcAdapter.setOffset(offset);
                rcAdapter.setMaxPageSize(pageSize);
            }
        }
    }

    @Override
    public void addResultsToRecyclerView(List<Following> list) {
        // Needs gaggeredList and rcAdapter, both of which addToList creates first; after
        // onDestroyView both are null and the page is dropped.
        if (getActivity() != null && gaggeredList != null) {
            gaggeredList.addAll(list);
            // The offset is set before the update so the footer test in the notified rebind counts
            // the page just added.
            rcAdapter.setOffset(offset);
            rcAdapter.updateListAndTotal(gaggeredList, totalFollowingsCount);
        }
    }
}
