/*
 * Hosts the filter screen: it reads a search object and a filter object from the launching intent,
 * sets up a toolbar with an up arrow, and places a FilterFragment in the content frame. The
 * fragment is paired with a FilterPresenter built on the filter repository over the remote data
 * source. The fragment can read the passed-in objects through the two getters. Back presses go to
 * the fragment before the default handling runs.
 */
package com.ralvatia.arabarts.filter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.data.filter.source.FilterRepository;
import com.ralvatia.arabarts.data.filter.source.remote.FilterRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class FilterActivity extends BaseActivity {
    private final String TAG = "FilterActivity";
    private SearchObject localeSearchObject;
    private Filter localFilter;

    FilterPresenter filterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Both extras are read by key and cast. If the intent lacks a key, getSerializableExtra
        // returns null, so the matching field and getter yield null.
        localeSearchObject = (SearchObject) getIntent().getSerializableExtra("SEARCH_OBJECT");
        localFilter = (Filter) getIntent().getSerializableExtra("FILTER_OBJECT");
        setToolBar();

    }

    public SearchObject getLocaleSearchObject() {
        return localeSearchObject;
    }

    public Filter getLocalFilter() {
        return localFilter;
    }

    @Override
    protected void startFragment() {
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // A new fragment is created only when the frame is empty. The else branch covers a
        // fragment the manager already holds while this activity instance has no presenter yet;
        // that presenter is then bound to the existing fragment.
        if (filterFragment == null) {
            // Create the fragment
            filterFragment = FilterFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), filterFragment, R.id.content_frame, false);
            filterPresenter = new FilterPresenter(FilterRepository.getInstance(FilterRemoteDataSource.getInstance()), filterFragment);
        } else if (filterPresenter == null) {
            filterPresenter = new FilterPresenter(FilterRepository.getInstance(FilterRemoteDataSource.getInstance()), filterFragment);
        }
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment gets its own back handling first. If the frame holds nothing or another
        // fragment, only the default behaviour runs.
        if (fragment instanceof FilterFragment) {
            ((FilterFragment) fragment).onBackPressed();
        }
        super.onBackPressed();
    }


}
