/*
 * Pairs a view and a presenter for the handmade artwork form. The presenter fills the view's
 * selection lists from lookup data and submits new or edited artworks. The view shows progress and
 * messages, and closes the screen.
 */
package com.ralvatia.arabarts.addArtWork.handmadePage;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;
import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;
import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

public class HandmadePageContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void bindDecoratingTypes(List<DecoratingType> decoratingTypes);

        void bindAccessoryTypes(List<AccessoryType> accessoryTypes);

        void bindMiscellaneousArtTypes(List<MiscellaneousType> miscellaneousTypes);

        void bindDecoratingMaterials(List<DecoratingMaterial> decoratingMaterials);

        void bindPurchaseOptions(List<PurchaseOptions> purchaseOptions);

        /**
         * The presenter calls this only after a save or update succeeds, so the form closes once
         * the server has accepted the artwork.
         */
        void finishActivity();
    }

    interface Presenter extends BasePresenter {

        void saveArtwork(Artwork artwork);

        void editArtwork(Artwork artwork);

        void editArtworkWithoutImage(Artwork artwork);
    }
}
