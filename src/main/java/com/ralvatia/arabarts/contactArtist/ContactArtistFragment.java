/*
 * Displays an artist's contact card and handles its actions: calling, email, social links, and the
 * follow button. The artist id comes from the hosting activity's intent extra "artistId". onResume
 * asks the presenter for details only while none are held. The presenter answers through
 * bindArtistData, which stores the details that every click listener reads and hides the rows and
 * buttons that have no data. The follow label changes as soon as it is tapped, and the presenter
 * calls followNotChanged to put it back when the request fails.
 */
package com.ralvatia.arabarts.contactArtist;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserLinksJson;
import com.ralvatia.arabarts.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class ContactArtistFragment extends BaseFragment implements ContactArtistContract.View {

  private static final String TAG = "ContactArtistFragment";
  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
   */
  private static final int REQUEST_PHONE_CALL = 1;
  /**
   * Taken from the intent's "artistId" extra, which gives 0 when the extra is absent.
   */
  private Long artistId;
  private ContactArtistContract.Presenter presenter;
  private ImageButton facebook, pinterest, behance, twitter, instagram;
  private LinearLayout phoneLayout, emailLayout, viberLayout, whatsappLayout;
  private TextView artistEmail, artistPhone, artistName, artistCountry,
      viber, whatsapp;
  private Button followArtist;
  /**
   * Null until bindArtistData runs. Every click listener checks it, and onResume uses it to skip
   * reloading.
   */
  private ArtistDetailsJson artistDetails;
  private ImageView artistPhoto, countryFlag;
  /**
   * Chooses between the Arabic and English name fields and picks the page transition pair; it is
   * read from the host activity.
   */
  private Locale locale;

  public static ContactArtistFragment newInstance() {
    return new ContactArtistFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_contact_artist, container, false);

    // The host must be a ContactArtistActivity, because the toolbar is installed through its
    // setToolbar.
    Toolbar toolbar = root.findViewById(R.id.toolbar);
    ((ContactArtistActivity) getActivity()).setToolbar(toolbar, "");
    if (getActivity() != null)
      artistId = getActivity().getIntent().getLongExtra("artistId", 0);

    artistPhoto = root.findViewById(R.id.toolbarImage);
    artistName = root.findViewById(R.id.artist_name_contact);
    artistCountry = root.findViewById(R.id.country_name_contact);
    countryFlag = root.findViewById(R.id.country_flag_contact);
    artistPhone = root.findViewById(R.id.mobile_number_contact);
    artistEmail = root.findViewById(R.id.email_contact);
    followArtist = root.findViewById(R.id.follow_artist_btn);


    facebook = root.findViewById(R.id.fb_contact);
    pinterest = root.findViewById(R.id.pinterest_contact);
    behance = root.findViewById(R.id.behance_contact);
    twitter = root.findViewById(R.id.twitter_contact);
    instagram = root.findViewById(R.id.instagram_contact);
    viber = root.findViewById(R.id.viber_contact);
    whatsapp = root.findViewById(R.id.whatsapp_contact);
    whatsappLayout = root.findViewById(R.id.whatsapp_contact_layout);
    viberLayout = root.findViewById(R.id.viber_contact_layout);
    phoneLayout = root.findViewById(R.id.phone_contact_linear_layout);
    emailLayout = root.findViewById(R.id.email_contact_layout);


    if (getActivity() != null)
      locale = ((ContactArtistActivity) getActivity()).getCurrentLocale();

    // Listeners are attached now but do nothing until bindArtistData supplies artistDetails.
    setFbClickListener();
    setPinterestClickListener();
    setBehanceClickListener();
    setTwitterClickListener();
    setInstagramClickListener();
    setEmailLayoutClickListener();
    setPhoneLayoutClickListener();
    setFollowBtnClickListener();
    return root;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void hideFollowBtn() {
    followArtist.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Loading waits until a presenter has been set. Once details are held, coming back to the
    // screen does not fetch them again.
    if (presenter != null) {
      if (artistDetails == null)
        presenter.getArtistDetails(artistId);
    }
  }

  @Override
  public void followNotChanged() {
    // getString needs an attached context, so a failure that arrives after detaching leaves the
    // label alone.
    if (getActivity() == null)
      return;
    // The same flip as the click listener, so applying it a second time restores the label shown
    // before the tap. Any label other than the follow string counts as unfollow.
    if (followArtist.getText().equals(getString(R.string.follow)))
      followArtist.setText(getString(R.string.unFollow));
    else
      followArtist.setText(getString(R.string.follow));
  }

  private void setFollowBtnClickListener() {
    followArtist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button label is the follow state. It is flipped at once, before the server answers,
        // and the presenter's success handler does not change it; followNotChanged flips it back.
        if (followArtist.getText().equals(getString(R.string.follow)))
          followArtist.setText(getString(R.string.unFollow));
        else
          followArtist.setText(getString(R.string.follow));

        // Sent after the label flip, so the presenter's failure handling reverses exactly one
        // flip.
        presenter.followOrUnfollowArtist(artistId);
      }
    });
  }


  private void setEmailLayoutClickListener() {
    emailLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Nothing happens until the details include an email address.
        if (artistDetails != null && artistDetails.getArtist() != null
            && artistDetails.getArtist().getEmail() != null) {
          String mailto = artistDetails.getArtist().getEmail();

          // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the chooser lets
          // the user pick one of them.
          Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
              Uri.fromParts("mailto", mailto, null));

          startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }

      }
    });
  }

  private void setPhoneLayoutClickListener() {
    phoneLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Returns while detached, because the permission check needs the activity as a context.
        if (getActivity() == null)
          return;
        if (artistDetails != null && artistDetails.getArtist() != null
            && artistDetails.getArtist().getMobilePhone() != null) {

          // From Android 6 onward CALL_PHONE is granted at runtime, so it is checked on each tap.
          // Older versions grant it at install time and go straight to the confirmation dialog.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
              // The call is offered again once the permission is granted.
              requestPermissions(
                  new String[]{Manifest.permission.CALL_PHONE},
                  REQUEST_PHONE_CALL);
            } else {
              // Only the confirm listener is supplied. Confirming dials at once with ACTION_CALL
              // on a tel: URI built from the stored mobile number.
              showAlertWithMessage(null, getString(R.string.sure_call_artist), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  Intent intent = new Intent(Intent.ACTION_CALL);
                  intent.setData(Uri.parse("tel:" + artistDetails.getArtist().getMobilePhone()));
                  startActivity(intent);

                }
              }, null);
            }
          } else {
            showAlertWithMessage(null, getString(R.string.sure_call_artist), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + artistDetails.getArtist().getMobilePhone()));
                startActivity(intent);

              }
            }, null);
          }
        }
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    // Only REQUEST_PHONE_CALL is handled. When the permission is denied, nothing is shown.
    switch (requestCode) {
      case REQUEST_PHONE_CALL: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // A grant leads to a confirmation dialog rather than dialing straight away, the same as
          // a tap when the permission is already held.
          showAlertWithMessage(null, "Are you sure you want to call this artist?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              // A recreated screen may not have its details back yet.
              if (artistDetails == null)
                return;
              Intent intent = new Intent(Intent.ACTION_CALL);
              intent.setData(Uri.parse("tel:" + artistDetails.getArtist().getMobilePhone()));
              startActivity(intent);

            }
          }, null);
        }
        return;
      }
    }
  }

  /**
   * Each social button follows the same pattern: look up the link of its type id and open its URL
   * in a browser.
   */
  private void setInstagramClickListener() {

    instagram.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (artistDetails != null && artistDetails.getArtist() != null &&
            artistDetails.getArtist().getLinks() != null) {
          UserLinksJson[] artistLinks = artistDetails.getArtist().getLinks();
          // findLink gives null when no link of this type exists. bindArtistData hides the buttons
          // whose type is missing, so a button still visible after binding has a matching link.
          String url = findLink(artistLinks, Constants.INSTAGRAM_LINK_ID).getUrl();
          openURLInBrowser(url);
        }
      }
    });
  }

  private void setTwitterClickListener() {
    twitter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (artistDetails != null && artistDetails.getArtist() != null &&
            artistDetails.getArtist().getLinks() != null) {
          UserLinksJson[] artistLinks = artistDetails.getArtist().getLinks();
          // The Twitter link is found by its type id in the same array the other buttons search.
          String url = findLink(artistLinks, Constants.TWITTER_LINK_ID).getUrl();
          openURLInBrowser(url);
        }
      }
    });
  }

  private void setBehanceClickListener() {
    behance.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (artistDetails != null && artistDetails.getArtist() != null &&
            artistDetails.getArtist().getLinks() != null) {
          UserLinksJson[] artistLinks = artistDetails.getArtist().getLinks();
          // The Behance link is found by its type id in the same array the other buttons search.
          String url = findLink(artistLinks, Constants.BEHANCE_LINK_ID).getUrl();
          openURLInBrowser(url);
        }
      }
    });
  }


  private void setPinterestClickListener() {
    pinterest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (artistDetails != null && artistDetails.getArtist() != null &&
            artistDetails.getArtist().getLinks() != null) {
          UserLinksJson[] artistLinks = artistDetails.getArtist().getLinks();
          // The Pinterest link is found by its type id in the same array the other buttons search.
          String url = findLink(artistLinks, Constants.PINTEREST_LINK_ID).getUrl();
          openURLInBrowser(url);
        }
      }
    });
  }

  private void setFbClickListener() {
    facebook.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (artistDetails != null && artistDetails.getArtist() != null &&
            artistDetails.getArtist().getLinks() != null) {
          UserLinksJson[] artistLinks = artistDetails.getArtist().getLinks();
          // The Facebook link is found by its type id in the same array the other buttons search.
          String url = findLink(artistLinks, Constants.FACEBOOK_LINK_ID).getUrl();
          openURLInBrowser(url);
        }
      }
    });
  }

  // Link type ids: 1 Facebook, 2 Behance, 3 Pinterest, 4 Instagram, 5 Twitter, 6 WhatsApp, 7 Viber.
  private UserLinksJson findLink(UserLinksJson[] links, int linkId) {
    // A linear scan where the first entry with the type wins, so duplicates after it are ignored.
    // It returns null when no entry matches, and links must be non-null.
    for (int i = 0; i < links.length; i++)
      if (links[i].getLinkTypeId() == linkId)
        return links[i];
    return null;
  }


  @Override
  public void bindArtistData(ArtistDetailsJson artistDetails) {
    // A result that arrives after detaching is dropped, and artistDetails then stays null.
    if (getActivity() != null) {
      this.artistDetails = artistDetails;
      User user = artistDetails.getArtist();
      UserLinksJson[] links = artistDetails.getArtist().getLinks();
      Log.d("link size: ", "S" + (links != null ? links.length : 0));
      Log.d("follow", "f" + user.getIsFollowedByMe());
      // A value of 1 switches the label to unfollow. A null or any other value leaves the label
      // the layout set.
      if (user.getIsFollowedByMe() != null && user.getIsFollowedByMe() == 1) {
        followArtist.setText(getString(R.string.unFollow));
      }

      // For a locale whose language is "ar", the Arabic first and last names are shown, joined by
      // a space, along with the Arabic country. Every other language gets the English fields.
      if (locale.getLanguage().equals("ar")) {
        artistName.setText(user.getFirstNameArabic() + " " + user.getLastNameArabic());
        artistCountry.setText(user.getCountryAr());
      } else {
        artistName.setText(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
        artistCountry.setText(user.getCountryEn());
      }


      // A null phone or email leaves the layout's text in place instead of clearing it.
      if (user.getMobilePhone() != null) {
        artistPhone.setText(user.getMobilePhone());
      }

      if (user.getEmail() != null) {
        artistEmail.setText(user.getEmail());
      }

      // Viber and WhatsApp rows show the link's URL as their text rather than opening it.
      if (links != null && links.length != 0) {
        UserLinksJson linkIfFound;
        linkIfFound = findLink(links, Constants.VIBER_LINK_ID);
        if (linkIfFound != null) {
          viberLayout.setVisibility(View.VISIBLE);
          viber.setText(linkIfFound.getUrl());
        } else {
          viberLayout.setVisibility(View.GONE);
          // With the Viber row gone, the WhatsApp row's content moves to the start.
          whatsappLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        linkIfFound = findLink(links, Constants.WHATSAPP_LINK_ID);
        if (linkIfFound != null) {
          whatsappLayout.setVisibility(View.VISIBLE);
          whatsapp.setText(linkIfFound.getUrl());
        } else
          whatsappLayout.setVisibility(View.GONE);

        UserLinksJson fbLink, pinterestLink, twitterLink, instagramLink, behanceLink;
        fbLink = findLink(links, Constants.FACEBOOK_LINK_ID);
        twitterLink = findLink(links, Constants.TWITTER_LINK_ID);
        pinterestLink = findLink(links, Constants.PINTEREST_LINK_ID);
        behanceLink = findLink(links, Constants.BEHANCE_LINK_ID);
        instagramLink = findLink(links, Constants.INSTAGRAM_LINK_ID);

        // The social buttons begin visible and are only hidden here. A later bind never shows them
        // again.
        if (fbLink == null)
          facebook.setVisibility(View.GONE);


        if (twitterLink == null)
          twitter.setVisibility(View.GONE);

        if (pinterestLink == null)
          pinterest.setVisibility(View.GONE);
        if (behanceLink == null)
          behance.setVisibility(View.GONE);

        if (instagramLink == null)
          instagram.setVisibility(View.GONE);
      } else {
        // A null or empty links array hides every social button and both messaging rows.
        facebook.setVisibility(View.GONE);
        twitter.setVisibility(View.GONE);
        pinterest.setVisibility(View.GONE);
        behance.setVisibility(View.GONE);
        instagram.setVisibility(View.GONE);
        viberLayout.setVisibility(View.GONE);
        whatsappLayout.setVisibility(View.GONE);
      }

      // The icon and image fields hold paths that are appended to a fixed host. Picasso then loads
      // each into its view in the background.
      if (user.getCountryIcon() != null) {
        String flagUrl = "https://gallery.example/".concat(user.getCountryIcon());
        Picasso.get().load(flagUrl).into(countryFlag);
      }

      if (user.getLargeImageUrl() != null) {
        String artistImageUrl = "https://gallery.example/".concat(user.getLargeImageUrl());
        Picasso.get().load(artistImageUrl).into(artistPhoto);
      }


    }

  }

  @Override
  public void setPresenter(ContactArtistContract.Presenter presenter) {
    // Called from the presenter's constructor.
    this.presenter = presenter;
  }

  @Override
  public void showServerErrorMessage() {
    // Error reporting is passed on to BaseFragment's helpers.
    showServerError();
  }

  @Override
  public void showAuthenticationErrorMessage() {
    showAuthenticationError();
  }

  @Override
  public void showConnectionErrorMessage() {
    showConnectionError();
  }

  @Override
  public void showMessage(String message) {
    showMessageOf(message);
  }


  private void openURLInBrowser(String url) {
    // startActivity and the transition both need an attached activity.
    if (getActivity() == null)
      return;
    // Strings that Patterns.WEB_URL rejects end in a message instead of an intent.
    if (Patterns.WEB_URL.matcher(url).matches()) {
      if (!(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
        url = "https://" + url;
      }
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      // The transition pair is chosen by language, and Arabic uses the left_to_right and
      // right_to_left animations.
      if (locale.getLanguage().equals("ar"))
        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
      else
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    } else {
      showMessageOf(getString(R.string.notValidUrl));
    }
  }

}
