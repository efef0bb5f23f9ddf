/*
 * Drives the first add-artwork page by turning view requests into repository calls and sending
 * each callback result back to the one view held in firstPageView. start fires the currency and
 * category requests side by side and binds whatever list each returns. getArtworkDetails and
 * getUserData first read the locally stored user to get its token, and only then make the
 * token-bearing remote call, so their callbacks nest. Nothing is cached here, and each request
 * goes back to the repositories. The error display methods called on the view come from BaseView
 * rather than from the contract.
 */
package com.ralvatia.arabarts.addArtWork.firstPage;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.category.source.CategoryDataSource;
import com.ralvatia.arabarts.data.category.source.CategoryRepository;
import com.ralvatia.arabarts.data.currency.Currency;
import com.ralvatia.arabarts.data.currency.source.CurrencyDataSource;
import com.ralvatia.arabarts.data.currency.source.CurrencyRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.util.List;

public class FirstPagePresenter implements FirstPageContract.Presenter {
    private final String TAG = "FirstPagePresenter";
    private final UserRepository userRepository;
    private final ArtworkRepository artworkRepository;
    private final CategoryRepository categoryRepository;
    private final CurrencyRepository currencyRepository;
    private final FirstPageContract.View firstPageView;

    /**
     * Stores the four repositories and the view, then hands this presenter to the view through
     * setPresenter. Registration comes after every field is set, so any presenter call the view
     * makes from setPresenter sees a complete object.
     */
    public FirstPagePresenter(@NonNull UserRepository userRepository,
                              @NonNull ArtworkRepository artworkRepository,
                              @NonNull CategoryRepository categoryRepository,
                              @NonNull CurrencyRepository currencyRepository,
                              @NonNull FirstPageContract.View firstPageView) {
        this.categoryRepository = categoryRepository;
        this.currencyRepository = currencyRepository;
        this.artworkRepository = artworkRepository;
        this.userRepository = userRepository;
        this.firstPageView = firstPageView;
        this.firstPageView.setPresenter(this);
    }

    @Override
    public void start() {

        // The currency and category requests are started back to back without waiting, and nothing
        // here orders their callbacks. Each success binds only its own list, and if both requests
        // fail the user sees two error messages.
        currencyRepository.getCurrencies(new CurrencyDataSource.CurrencyGenericCallback() {
            @Override
            public void onSuccess(List<Currency> currency) {
                firstPageView.bindCurrencies(currency);
            }

            @Override
            public void onServerError() {
                firstPageView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);
            }
        });

        categoryRepository.getCategories(new CategoryDataSource.CategoriesCallback() {
            @Override
            public void onSuccess(List<Category> categories) {
                firstPageView.bindCategories(categories);
            }

            @Override
            public void onServerError() {
                firstPageView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);
            }
        });

    }

    /**
     * The view is asked to save its artwork object first and to navigate second. The artwork and
     * category arguments are not read in this method.
     */
    @Override
    public void validateArtwork(Artwork artwork, String category) {

        firstPageView.saveArtworkObject();
        firstPageView.navigateToNextPage();

    }

    @Override
    public void getArtworkDetails(String category, String artID) {

        // The stored user supplies the token for the edit-details request, so the remote call can
        // only start inside this success callback. If reading the user fails, the matching error
        // is shown and no details request is made.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // Long.parseLong throws NumberFormatException for a null, empty or non-numeric id
                // such as "12a", and nothing here catches it. An id of "42" is sent as 42L, with
                // the category string passed on unchanged.
                artworkRepository.getArtworkDetailsForEdit(category, Long.parseLong(artID), user.getToken(),
                        new ArtworkDataSource.ArtworkDetailsForEditCallback() {
                            @Override
                            public void onSuccess(ArtworkDetailsEditJson artworkDetailsEditJson) {
                                // The fetched details reach the view as the raw
                                // ArtworkDetailsEditJson, and the view's bindArtwork fills the
                                // page from it.
                                firstPageView.bindArtwork(artworkDetailsEditJson);
                            }

                            @Override
                            public void onAuthenticationError() {
                                firstPageView.showAuthenticationErrorMessage();
                            }

                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.showMessage(errorMessage);
                            }

                            @Override
                            public void onConnectionError() {
                                firstPageView.showConnectionErrorMessage();
                            }

                            @Override
                            public void onServerError() {
                                firstPageView.showServerErrorMessage();
                            }
                        });
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);
            }

            @Override
            public void onConnectionError() {
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onServerError() {
                firstPageView.showServerErrorMessage();
            }
        });
    }

    @Override
    public void getUserData() {
        // Checks whether the account has been deleted on the server. The local user only provides
        // the token; the freshly fetched remote user is the one inspected.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                String token = user.getToken();
                userRepository.getUserRemotely(token, new UserDataSource.UserGenericCallback() {
                    @Override
                    public void onSuccess(User user) {
                        // A non-null deletion timestamp is the only outcome that reaches the view.
                        // A live account, and each failure callback of both requests, leave the
                        // page unchanged.
                        if (user.getDeletedAt() != null) {
                            firstPageView.showUserDeletedMsg();
                        }
                    }

                    @Override
                    public void onAuthenticationError() {

                    }

                    @Override
                    public void onCustomError(@NonNull String errorMessage) {

                    }

                    @Override
                    public void onConnectionError() {

                    }

                    @Override
                    public void onServerError() {

                    }
                });
            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onServerError() {

            }
        });

    }

}
