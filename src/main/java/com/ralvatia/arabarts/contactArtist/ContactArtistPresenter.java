/*
 * Loads an artist's details and toggles following for the contact screen. Each action first reads
 * the stored current user through getUserLocally, then passes that user's token to the
 * repository's remote call. Failures of the local read are ignored, so nothing reaches the view.
 * Failures of the remote calls are forwarded to the view, and follow failures also make it restore
 * its follow label.
 */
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

public class ContactArtistPresenter implements ContactArtistContract.Presenter {

  private final String TAG = "ContactArtistPresenter";
  private final UserRepository userRepository;
  private final ContactArtistContract.View contactView;

  /**
   * Registers itself with the view, so the fragment holds this presenter from construction onward.
   */
  public ContactArtistPresenter(@NonNull UserRepository userRepository, @NonNull ContactArtistContract.View contactView) {
    this.contactView = contactView;
    this.userRepository = userRepository;
    this.contactView.setPresenter(this);

  }

  @Override
  public void start() {

  }

  @Override
  public void getArtistDetails(Long artistId) {
    // The details request runs only after the stored user is read; if that read fails, nothing
    // loads and no error is shown.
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
        // The request asks for page 1 with a page size of 0, sorted in descending order.
        ArtWorksRequest request = new ArtWorksRequest();
        request.setPageNumber(1);
        request.setPageSize(0);
        request.setSortDirection("DESC");
        Log.d(TAG, "type" + user.getUserTypeID());
        // The follow button is hidden when the stored token is empty or the user's type equals
        // Constants.TYPE_ARTIST. The details are still fetched afterward.
        if ("".equals(user.getToken()) || user.getUserTypeID() == Constants.TYPE_ARTIST)
          contactView.hideFollowBtn();
        // The token travels with the artist id, and a successful result goes straight to
        // bindArtistData.
        userRepository.getArtistDetails(request, user.getToken(), artistId, new UserDataSource.ArtistDetailsCallback() {
          @Override
          public void onServerError() {
            contactView.showServerErrorMessage();
          }

          @Override
          public void onConnectionError() {
            contactView.showConnectionErrorMessage();
          }

          @Override
          public void onAuthenticationError() {
            contactView.showAuthenticationErrorMessage();
          }

          @Override
          public void onCustomError(@NonNull String error) {
            contactView.showMessage(error);
          }

          @Override
          public void onSuccess(ArtistDetailsJson artistDetailsJson) {
            contactView.bindArtistData(artistDetailsJson);
          }
        });
      }
    });

  }

  @Override
  public void followOrUnfollowArtist(Long artistId) {
    // As in getArtistDetails, the stored user supplies the token, and a failed local read ends the
    // action silently.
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
                // On every failure the label is restored before the error is shown, so the button
                // reflects the unchanged server state.
                contactView.followNotChanged();
                contactView.showServerErrorMessage();
              }

              @Override
              public void onConnectionError() {
                contactView.followNotChanged();
                contactView.showConnectionErrorMessage();
              }

              @Override
              public void onAuthenticationError() {
                contactView.followNotChanged();
                contactView.showAuthenticationErrorMessage();
              }

              @Override
              public void onCustomError(@NonNull String error) {
                contactView.followNotChanged();
                contactView.showMessage(error);
              }

              @Override
              public void onSuccess(FollowJson followJson) {

              }
            });
      }
    });
  }
}
