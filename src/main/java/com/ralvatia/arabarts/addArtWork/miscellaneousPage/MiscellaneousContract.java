/*
 * Declares the two sides of the artwork details page: the presenter saves a new artwork or edits
 * an existing one, and the view shows loading, fills the purchase options and closes the activity.
 */
package com.ralvatia.arabarts.addArtWork.miscellaneousPage;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

public class MiscellaneousContract {
    interface View extends BaseView<Presenter> {
        void finishActivity();

        void setLoadingIndicator(boolean active);

        void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions);
    }

    interface Presenter extends BasePresenter {
        void saveArtwork(Artwork artwork);

        void editArtworkWithoutImage(Artwork artwork);

        void editArtwork(Artwork artwork);
    }
}
