/*
 * Declares the furniture page of the add-artwork flow. The presenter offers create,
 * edit-with-images and edit-without-images operations on an Artwork. The view shows a loading
 * indicator, can be finished, and binds the insulating-material, furniture-unit and
 * purchase-option lists that FurniturePagePresenter loads on start.
 */
package com.ralvatia.arabarts.addArtWork.furniturePage;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;
import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

public class FurniturePageContract {
    interface Presenter extends BasePresenter {
        void saveArtwork(Artwork artwork);

        void editArtwork(Artwork artwork);

        void editArtworkWithoutImage(Artwork artwork);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void finishActivity();

        void bindInsulatingMaterials(List<InsulatingMaterial> materials);

        void bindFurnitureUnits(List<FurnitureUnits> furnitureUnits);

        void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions);
    }
}
