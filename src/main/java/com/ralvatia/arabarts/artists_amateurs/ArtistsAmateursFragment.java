package com.ralvatia.arabarts.artists_amateurs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.artistDetails.ArtistDetailsActivity;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ArtistsAmateursFragment extends BaseFragment implements ArtistsAmateursContract.View{

    // The view
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    private Button btnArtists;
    private Button btnAmateurs;

    //The presenter
    public ArtistsAmateursContract.Presenter presenter;

    // The view Model
    private ArrayList<User> userArrayList;

    private int totalArtistsCount ;
    private ArtistsAmateursAdapter rcAdapter;
    private Locale locale;
    /**
     * 2 selects artists and 1 selects amateurs, matching the presenter's request type.
     */
    private int type = Constants.TYPE_ARTIST;
    private final int pageSize = 12;
    /**
     * Static paging state is shared by every instance of this fragment and survives onDestroyView;
     * only getArtistsFirstTime resets it.
     */
    private static int pageNumber = 1;
    private static int offset = 0;
    private static boolean typeChanged;
    /**
     * Runs the delayed load-more requests on one background thread; cancelled when the list starts
     * over or its view is destroyed, so no request of an earlier list runs late.
     */
    private Timer timer;

    //Constructor
    public ArtistsAmateursFragment() {
        // Requires empty public constructor
    }

    public static ArtistsAmateursFragment newInstance () {
        return new ArtistsAmateursFragment();
    }

    //Some helper methods
    private DashboardActivity getDashboardActivity () {
        return (DashboardActivity) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ArtistsAmateursFragment", "onCreate");
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("ArtistsAmateursFragment", "onCreateView");

        View root = inflater.inflate(R.layout.fragment_artists_amateurs, container, false);

        // Set the home/toolbar
        Toolbar mToolBar  = root.findViewById(R.id.toolbar);
        // The fragment must be hosted by DashboardActivity; getDashboardActivity casts the host
        // activity.
        getDashboardActivity().setToolBarAndActionBarDrawerToggle(mToolBar, getString(R.string.artists_amateurs));

        // initialize the buttons
        btnArtists = root.findViewById(R.id.btn_artists);
        btnAmateurs = root.findViewById(R.id.btn_amateurs);


        // initialize the progress bar
        progressBar = root.findViewById(R.id.progress_bar);


        // Set the recycler view
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns scrolling vertically.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Without an item animator, swaps and range changes redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);

        locale = getDashboardActivity().getCurrentLocale();

        // Initialize both buttons
        setUpBtnArtist();
        setupBtnAmateurs();

        return root;
    }

    @Override
    public void setPresenter(ArtistsAmateursContract.Presenter artistsAmateursPresenter) {
        this.presenter = artistsAmateursPresenter;
    }


    /**
     * Display an error message
     * **/
    @Override
    public void showServerErrorMessage() {
        showServerError();
    }


    /**
     * Display an authentication error message
     * **/
    @Override
    public void showAuthenticationErrorMessage() {
        showAuthenticationError();
    }

    /**
     * Display a connection error message
     * **/
    @Override
    public void showConnectionErrorMessage() {
        showConnectionError();
    }

    /**
     * Display a custom error message . This comes from the server message back response.
     * @param message incoming message from the server.
     * **/
    @Override
    public void showMessage(String message) {
        showMessageOf(message);
    }


    /**
     * Display loading indicator when request starting
     * **/
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate();
        }else {
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Update recycler view with the loaded artists or amateurs
     * @param artistsList list of artists or amateurs = short user info model
     * @param artistType type of the user (Artist or amateur)
     * **/
    @Override
    public void updateRecyclerView(ArrayList<User> artistsList, int artistType) {
        // Responses for a type that is no longer selected are dropped, so a late first page of the
        // previous type cannot overwrite the list after the user switches.
        if (getActivity() != null && artistType == type ) {

            // Clearing the flag only here means load-more results are ignored from a type switch
            // until the first page of the new type arrives.
            typeChanged = false;

            // Check if the presenter is there
            if (presenter == null) {
                // Start presenter in current fragment
                getDashboardActivity().startPresenterInCurrentFragment();
            }

            // Update artists number
            presenter.getTotalAllArtistsNumber();

            userArrayList = new ArrayList<>();
            userArrayList = artistsList;

            if (rcAdapter == null ) {
                rcAdapter = new ArtistsAmateursAdapter(getActivity(), totalArtistsCount, userArrayList, recyclerView.getLayoutManager());
                recyclerView.setAdapter(rcAdapter);
                rcAdapter.setLocale(locale);
                rcAdapter.setNetworkCheckListener(new ArtistsAmateursAdapter.OnNetworkCheckListener() {
                    @Override
                    public void onNetworkCheck(@NonNull ArtistsAmateursAdapter.OnNetworkCheckCallBack callBack) {
                        if (isNetworkAvailable()) {
                            callBack.onNetworkAvailable();
                        }else {
                            callBack.onNetwarkFailed();
                        }
                    }
                });
                rcAdapter.setLoadMoreListener(new ArtistsAmateursAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull ArtistsAmateursAdapter.OnLoadMoreCallBack callBack) {

                        // With pageSize 12 and 30 records, pages load at offsets 0, 12 and 24; at
                        // 24, 24 + 12 = 36 is not below 30, so paging stops.
                        if (offset + pageSize < totalArtistsCount ) {

                            if (isNetworkAvailable()) {
                                callBack.onNetworkAvailable();

                                //update offset & page count for paging
                                offset = offset + pageSize;
                                pageNumber = pageNumber + 1;


                                // 2secs delay to load more data
                                if (timer == null) timer = new Timer();
                                // The task runs on the Timer's background thread, not the UI
                                // thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Request to load new items
                                        loadMoreData();

                                    }
                                }, 2000);


                            }else {
                                callBack.onNetWorkFailed();
                            }

                        }
                    }
                });
                rcAdapter.setArtistClickListener(new ArtistsAmateursAdapter.ArtistClickListener() {
                    @Override
                    public void OnArtistClickListener(Long artistId) {
                        if (getActivity() == null)
                            return;

                        Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);
                        // The id travels as a String; a null id becomes the text "null".
                        intent.putExtra("artistId", String.valueOf(artistId));
                        startActivity(intent);

                        // Arabic uses mirrored slide animations; overridePendingTransition must
                        // follow startActivity to affect this transition.
                        if (locale.getLanguage().equals("ar")) {
                            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }else {
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                    }
                });
            }else {
                // An existing adapter keeps its listeners and only receives the new list and
                // total.
                rcAdapter.swap(userArrayList, totalArtistsCount);
            }
            // update offset and max page size
            rcAdapter.setOffset(offset);
            rcAdapter.setMaxPageSize(pageSize);



        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // userArrayList is null only before the first load or after onDestroyView, so a resume
        // without view recreation keeps the current list.
        if (userArrayList == null) {
            //load artists or amateurs data first time
            getArtistsFirstTime(type);
        }

    }

    private void getArtistsFirstTime(int type) {
        // Check if the presenter is there
        if (presenter == null) {
            // Start presenter in current fragment
            getDashboardActivity().startPresenterInCurrentFragment();
        }

        // reset offset and page number, dropping a load more still waiting to run
        offset = 0;
        pageNumber = 1;
        if (timer != null) timer.cancel();
        timer = null;

        presenter.getArtistsOrAmateurs(pageNumber, pageSize, type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //nullify recyclerview data if user navigate to a different fragment
        userArrayList = null;
        // A null adapter makes the next updateRecyclerView build a fresh adapter and listeners for
        // the newly inflated RecyclerView.
        rcAdapter = null;
        // reset default type to (artists)
        type = Constants.TYPE_ARTIST;
        if (timer != null) timer.cancel();
        timer = null;

    }

    private void setUpBtnArtist() {
        btnArtists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != Constants.TYPE_ARTIST) { // type artist
                    // type changed
                    typeChanged = true;
                    type = Constants.TYPE_ARTIST; // change type
                    // clear current data if exists
                    if (userArrayList != null) {
                        // userArrayList and rcAdapter are set together in updateRecyclerView and
                        // cleared together in onDestroyView, so the adapter exists here. Passing
                        // count 0 empties the grid while the new type loads.
                        userArrayList.clear();
                        rcAdapter.swap(userArrayList, 0);
                    }

                    // refresh data
                    getArtistsFirstTime(type);

                    // toggle button selection
                    btnArtists.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    btnArtists.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGold));

                    // below API 16
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        btnAmateurs.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_border_magneta));
                    }else {
                        // 16 and up
                        btnAmateurs.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_border_magneta));
                    }

                    btnAmateurs.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGold));


                }
            }
        });
    }

    private void setupBtnAmateurs() {
        btnAmateurs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != Constants.TYPE_AMATEURE) { // type is Artist
                    // type changed
                    typeChanged = true;
                    type = Constants.TYPE_AMATEURE; // change to amateurs
                    // clear current data if exists
                    if (userArrayList != null) {
                        userArrayList.clear();
                        rcAdapter.swap(userArrayList, 0);
                    }
                    // refresh data
                    getArtistsFirstTime(type);

                    // toggle button selection
                    btnAmateurs.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGold));

                    // below API 16
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        btnArtists.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_border_magneta));
                    }else {
                        // 16 and up
                        btnArtists.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_border_magneta));
                    }


                    btnAmateurs.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    btnArtists.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGold));
                }
            }
        });
    }

    /**
     * Used to update total artists count
     * **/
    @Override
    public void updateTotalArtistsNumber(int totalCount) {
        if (getActivity() != null) {
            // This count bounds paging in onLoadMore and stays 0 until the presenter reports a
            // total.
            totalArtistsCount = totalCount;

            if (rcAdapter != null) {

                // Show no network message
                if (isNetworkAvailable()) {
                    rcAdapter.setTotalArtistsCount(totalArtistsCount);
                }else {
                    // Offline, the adapter gets one more than the real total, which is the extra
                    // slot the no-network message relies on.
                    rcAdapter.setTotalArtistsCount(totalArtistsCount + 1);
                }
            }
        }
    }


    /**
     * Load more data
     * **/
    private void loadMoreData() {
        if (isNetworkAvailable()) {
            if (presenter == null) {
                // Start presenter in current fragment
                getDashboardActivity().startPresenterInCurrentFragment();
            }

            // Page number and type are read when the delayed task runs, not when it was scheduled.
            presenter.loadMore(pageNumber, pageSize, type);
        }

    }

    /**
     * Adds loaded results to artists remote recyclerView
     *
     * **/
    @Override
    public void addResultsToRecyclerView(List<User> list) {
        if (getActivity() != null && !typeChanged) {
            // Check if the presenter is there
            if (presenter == null) {
                // Start presenter in current fragment
                getDashboardActivity().startPresenterInCurrentFragment();
            }

            // Update artists number
            presenter.getTotalAllArtistsNumber();

            if (rcAdapter != null ) {
                rcAdapter.setTotalArtistsCount(totalArtistsCount);
                // An empty page while the offset says more records remain advances the paging
                // state and retries after two seconds instead of adding rows.
                if (list.size() == 0 && (offset + pageSize < totalArtistsCount)) {
                    offset = offset + pageSize;
                    pageNumber = pageNumber + 1;
                    rcAdapter.setOffset(offset);

                    // 2secs delay to load more data
                    if (timer == null) timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Request to load new items
                            loadMoreData();

                        }
                    }, 2000);

                }else {
                    if (list.size() != 0 ) {
                        if (userArrayList != null) {
                            userArrayList.addAll(list);
                            rcAdapter.setOffset(offset);
                            // New rows are appended to the same list the adapter was given, then
                            // the adapter is told the range changed.
                            rcAdapter.updateListAndTotal(userArrayList, totalArtistsCount);

                        }
                    }else {
                        // At the end of the data an empty page adds no rows and only refreshes the
                        // adapter's last position.
                        if (list.size() == 0 && (offset + pageSize >= totalArtistsCount)) {
                            rcAdapter.setOffset(offset);
                            rcAdapter.notifyItemRemoved(rcAdapter.getItemCount());
                            // Update range.
                            rcAdapter.notifyItemRangeChanged(rcAdapter.getItemCount(), list.size());
                        }
                    }


                }
            }


        }
    }
}
