/*
 * Declares the view and presenter interfaces for the paintings add-artwork page. The view receives
 * signing and purchase-option lists, a loading flag and a close request.
 */
package com.ralvatia.arabarts.addArtWork.paintingsPage;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.signing.Signing;

import java.util.List;

public class PaintingsContract {

    /**
     * Both nested interfaces have no access modifier, so they are package-private: only code in
     * this package can implement or use them.
     */
    interface View extends BaseView<PaintingsContract.Presenter> {

        void bindSignings(List<Signing> signings);

        void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions);

        void setLoadingIndicator(boolean isActive);

        void finishActivity();

    }
    interface Presenter extends BasePresenter {

        /**
         * Saves a artwork to the data source.
         *
         * @param artwork the artwork to save
         */
        void saveArtwork(Artwork artwork);

        void editArtwork(Artwork artwork);

        void editArtworkWithoutImage(Artwork artwork);

    }
}
