/*
 * Declares the two sides of the first add-artwork page. The presenter side takes validation,
 * edit-detail loading and a deleted-user check. The view side offers field-error messages, a save
 * step and a navigation step, a deleted-user notice, and binders for the category, currency and
 * edit-detail data that FirstPagePresenter fetches.
 */
package com.ralvatia.arabarts.addArtWork.firstPage;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.currency.Currency;

import java.util.List;

public class FirstPageContract {
    interface Presenter extends BasePresenter {
        void validateArtwork(Artwork artwork, String category);

        void getArtworkDetails(String category, String id);

        void getUserData();
    }

    interface View extends BaseView<Presenter> {
        void showNotValidNameAr();

        void showNotValidNameEn();

        void showNotValidPrice();

        void showNotNumberError();

        void saveArtworkObject();

        void navigateToNextPage();

        void showUserDeletedMsg();

        void bindCategories(List<Category> categories);

        void bindCurrencies(List<Currency> currencies);

        void bindArtwork(ArtworkDetailsEditJson artworkDetailsEditJson);
    }
}
