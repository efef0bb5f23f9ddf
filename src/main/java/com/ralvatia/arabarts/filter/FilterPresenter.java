/*
 * Loads filter data from the repository and passes the result to the view: a filter goes to
 * bindFilterData, and each kind of error goes to the matching view message method. The constructor
 * registers the presenter with the view, so no separate wiring step is needed.
 */
package com.ralvatia.arabarts.filter;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.source.FilterDataSource;
import com.ralvatia.arabarts.data.filter.source.FilterRepository;

public class FilterPresenter implements FilterContract.Presenter {

    private final FilterRepository filterRepository;
    private final FilterContract.View filterView;
    private final String TAG = "FilterPresenter";

    public FilterPresenter(@NonNull FilterRepository filterRepository,@NonNull FilterContract.View filterView) {
        this.filterView = filterView;
        this.filterRepository = filterRepository;

        // Both fields are set before the presenter is handed to the view.
        this.filterView.setPresenter(this);
    }


    @Override
    public void getFilterData() {
        // Each callback forwards straight to the view; nothing is cached, so every call fetches
        // and rebinds again.
        filterRepository.getFilterData(new FilterDataSource.FilterCallback() {
            @Override
            public void onSuccess(Filter filter) {
                filterView.bindFilterData(filter);
            }

            @Override
            public void onServerError() {
                filterView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                filterView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                filterView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                filterView.showMessage(message);
            }
        });
    }

    /**
     * Does nothing; data loads only when the view calls getFilterData.
     */
    @Override
    public void start() {

    }


}
