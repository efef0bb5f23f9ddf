package com.ralvatia.arabarts.contactArtist;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.Constants;

/**
 * Each action first reads the stored user locally, then calls the remote API with that user's
 * token.
 */
public class ContactArtistPresenter implements ContactArtistContract.Presenter {

  private final String TAG = "ContactArtistPresenter";
  private final UserRepository userRepository;
  private final ContactArtistContract.View artWorksView;

  /**
   * Registers itself with the view, so the view has a presenter as soon as this constructor
   * returns.
   */
  public ContactArtistPresenter(@NonNull UserRepository userRepository, @NonNull ContactArtistContract.View loginView) {
    this.artWorksView = loginView;
    this.userRepository = userRepository;
    this.artWorksView.setPresenter(this);

  }

  @Override
  public void start() {

  }

  @Override
  public void getArtistDetails(Long artistId) {
    userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
      @Override
      public void onServerError() {

      }

      @Override
      public void onConnectionError() {

      }

      @Override
      public void onAuthenticationError() {

      }

      @Override
      public void onCustomError(@NonNull String error) {

      }

      @Override
      public void onSuccess(User user) {
        ArtWorksRequest request = new ArtWorksRequest();
        request.setPageNumber(1);
        request.setPageSize(0);
        request.setSortDirection("DESC");
        Log.d(TAG, "type" + user.getUserTypeID());
        // An empty token or a user type id of 2 hides the follow button. The details request still
        // goes ahead with that token.
        if ("".equals(user.getToken()) || user.getUserTypeID() == Constants.TYPE_ARTIST)
          artWorksView.hideFollowBtn();
        userRepository.getArtistDetails(request, user.getToken(), artistId, new UserDataSource.ArtistDetailsCallback() {
          @Override
          public void onServerError() {
            artWorksView.showServerErrorMessage();
          }

          @Override
          public void onConnectionError() {
            artWorksView.showConnectionErrorMessage();
          }

          @Override
          public void onAuthenticationError() {
            artWorksView.showAuthenticationErrorMessage();
          }

          @Override
          public void onCustomError(@NonNull String error) {
            artWorksView.showMessage(error);
          }

          @Override
          public void onSuccess(ArtistDetailsJson artistDetailsJson) {
            // Only success binds data. On errors artistDetails stays null, so the fragment
            // requests again on its next onResume.
            artWorksView.bindArtistData(artistDetailsJson);
          }
        });
      }
    });

  }

  @Override
  public void followOrUnfollowArtist(Long artistId) {
    userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
      @Override
      public void onServerError() {

      }

      @Override
      public void onConnectionError() {

      }

      @Override
      public void onAuthenticationError() {

      }

      @Override
      public void onCustomError(@NonNull String error) {

      }

      @Override
      public void onSuccess(User user) {

        // One call serves both follow and unfollow. The response is not used, because the fragment
        // has already flipped the button label; a failure flips it back.
        userRepository.followOrUnfollowArtist(artistId, user.getToken(), new
            UserDataSource.FollowArtistCallback() {
              @Override
              public void onServerError() {
                artWorksView.followNotChanged();
                artWorksView.showServerErrorMessage();
              }

              @Override
              public void onConnectionError() {
                artWorksView.followNotChanged();
                artWorksView.showConnectionErrorMessage();
              }

              @Override
              public void onAuthenticationError() {
                artWorksView.followNotChanged();
                artWorksView.showAuthenticationErrorMessage();
              }

              @Override
              public void onCustomError(@NonNull String error) {
                artWorksView.followNotChanged();
                artWorksView.showMessage(error);
              }

              @Override
              public void onSuccess(FollowJson followJson) {

              }
            });
      }
    });
  }
}
