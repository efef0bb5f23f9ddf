/*
 * Declares the view–presenter pair for the filter screen: the presenter loads filter data on
 * request, and the view binds that filter plus the search object.
 */
package com.ralvatia.arabarts.filter;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.SearchObject;

public interface FilterContract {
    interface View extends BaseView<FilterContract.Presenter> {

        void bindFilterData(Filter filter);

        void bindSearchObjectData(SearchObject searchObject);


    }

    interface Presenter extends BasePresenter {

        void getFilterData();


    }
}
