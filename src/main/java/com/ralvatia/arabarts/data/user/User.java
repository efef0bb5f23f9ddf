/*
 * Models a user profile as Gson reads it from the API and as Java serialization stores it. The
 * profile covers credentials, localized names and bios, country data, crop values for the profile
 * image, social links and counts. Most members are plain accessors. The two Arabic country getters
 * fall back on each other's field, and a static factory builds a partly filled user from a
 * Facebook Graph JSON object, taking the image URLs from the user id.
 */
package com.ralvatia.arabarts.data.user;

import android.util.Log;

import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("status_id")
    private int statusID;

    @SerializedName("user_type_id")
    private Integer userTypeID;

    @SerializedName("type")
    private int type;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("repassword")
    private String confirmPassword;

    @SerializedName("first_name_en")
    private String firstNameEnglish;

    @SerializedName("last_name_en")
    private String lastNameEnglish = "";

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("last_name_ar")
    private String lastNameArabic = "";

    @SerializedName("first_name_ar")
    private String firstNameArabic;

    @SerializedName("bio_en")
    private String biographyEnglish;

    @SerializedName("bio_ar")
    private String biographyArabic;

    @SerializedName("mobile_number")
    private String mobilePhone;

    @SerializedName("nationality_id")
    private long nationalityID = -1;

    @SerializedName("country_id")
    private long countryID = -1;

    @SerializedName("artist_type_id")
    private long artistTypeID = -1;

    @SerializedName("followers_count")
    private int numberOfFollowers;


    @SerializedName("no_of_artworks")
    private int numberOfArtworks;//total user_Artworks

    @SerializedName("number_of_views")
    private String numberOfViews;

    @SerializedName("artWorks")
    private ArtWorksJson artWorksJson;


    @SerializedName("user_links")
    private UserLinks userLinks;

    @SerializedName("links")
    private UserLinksJson[] links;


    @SerializedName("image_large_url")
    private String largeImageUrl;


    @SerializedName("image_thumbnail_url")
    private String imageThumbnailUrl;

    @SerializedName("crop_height")
    private int cropHeight;

    @SerializedName("crop_width")
    private int cropWidth;

    @SerializedName("crop_left")
    private int cropLeft;

    @SerializedName("crop_top")
    private int cropTop;

    @SerializedName("deleted_at")
    private String deletedAt;

    @SerializedName("profile_url")
    private String profileUrl = "";

    @SerializedName("blocked")
    private int blocked;

    @SerializedName("oauth_provider")
    private String oAuthProvider;

    @SerializedName("is_followed_by_me")
    private Integer isFollowedByMe = 0;

    @SerializedName("isRegistration")
    private int isRegistration;

    private String token;

    private String originalImageFilePath;

    private String croppedImageFilePath;


    @SerializedName("country_icon")
    private String countryIcon;

    @SerializedName("country_name_en")
    private String countryEn;
    @SerializedName("country_name_ar")
    private String countryNameAr;
    @SerializedName("country_ar")
    private String countryAr;

    /**
     * Gson uses this constructor, so the field initializers run and the "", -1 and 0 defaults
     * above remain whenever a key is omitted.
     */
    public User() {

    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getoAuthProvider() {
        return oAuthProvider;
    }

    public void setoAuthProvider(String oAuthProvider) {
        this.oAuthProvider = oAuthProvider;
    }


    public int getIsRegistration() {
        return isRegistration;
    }

    public void setIsRegistration(int isRegistration) {
        this.isRegistration = isRegistration;
    }

    public String getCountryNameAr() {
        // Falls back to countryAr when countryNameAr is null or empty. For example, countryNameAr
        // "" with countryAr "X" returns "X", and when both are null or empty the result is
        // countryAr exactly as stored.
        if (countryNameAr == null || countryNameAr.isEmpty())
            return countryAr;
        return countryNameAr;
    }

    public void setCountryNameAr(String countryNameAr) {
        this.countryNameAr = countryNameAr;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @SerializedName("country")
    private String country;

    public ArtWorksJson getArtWorksJson() {
        return artWorksJson;
    }

    public void setArtWorksJson(ArtWorksJson artWorksJson) {
        this.artWorksJson = artWorksJson;
    }

    public Integer getIsFollowedByMe() {
        return isFollowedByMe;
    }

    public void setIsFollowedByMe(Integer isFollowedByMe) {
        this.isFollowedByMe = isFollowedByMe;
    }

    public UserLinksJson[] getLinks() {
        return links;
    }

    public void setLinks(UserLinksJson[] links) {
        this.links = links;
    }

    public String getFirstNameArabic() {
        return firstNameArabic;
    }

    public void setFirstNameArabic(String firstNameArabic) {
        this.firstNameArabic = firstNameArabic;
    }

    public String getLastNameArabic() {
        return lastNameArabic;
    }

    public void setLastNameArabic(String lastNameArabic) {
        this.lastNameArabic = lastNameArabic;
    }

    public String getFirstNameEnglish() {
        return firstNameEnglish;
    }

    public void setFirstNameEnglish(String firstNameEnglish) {
        this.firstNameEnglish = firstNameEnglish;
    }

    public String getLastNameEnglish() {
        return lastNameEnglish;
    }

    public void setLastNameEnglish(String lastNameEnglish) {
        this.lastNameEnglish = lastNameEnglish;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBiographyArabic() {
        return biographyArabic;
    }

    public void setBiographyArabic(String biographyArabic) {
        this.biographyArabic = biographyArabic;
    }

    public String getBiographyEnglish() {
        return biographyEnglish;
    }

    public void setBiographyEnglish(String biographyEnglish) {
        this.biographyEnglish = biographyEnglish;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public long getNationalityID() {
        return nationalityID;
    }

    public void setNationalityID(long nationalityID) {
        this.nationalityID = nationalityID;
    }

    public long getCountryID() {
        return countryID;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public long getArtistTypeID() {
        return artistTypeID;
    }

    public void setArtistTypeID(long artistTypeID) {
        this.artistTypeID = artistTypeID;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getImageThumbnailUrl() {
        return imageThumbnailUrl;
    }

    public void setImageThumbnailUrl(String imageThumbnailUrl) {
        this.imageThumbnailUrl = imageThumbnailUrl;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public UserLinks getUserLinks() {
        return userLinks;
    }

    public void setUserLinks(UserLinks userLinks) {
        this.userLinks = userLinks;
    }

    public String getOriginalImageFilePath() {
        return originalImageFilePath;
    }

    public void setOriginalImageFilePath(String originalImageFilePath) {
        this.originalImageFilePath = originalImageFilePath;
        // Logs the new path at debug level each time the path is set.
        Log.d(User.class.getSimpleName(), "setOriginalImageFilePath 5:" + "originalImageFilePath " + originalImageFilePath);
    }

    public String getCroppedImageFilePath() {
        return croppedImageFilePath;
    }

    public void setCroppedImageFilePath(String croppedImageFilePath) {
        this.croppedImageFilePath = croppedImageFilePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }


    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public Integer getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(Integer userTypeID) {
        this.userTypeID = userTypeID;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public int getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public void setNumberOfFollowers(int numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    public int getNumberOfArtworks() {
        return numberOfArtworks;
    }

    public void setNumberOfArtworks(int numberOfArtworks) {
        this.numberOfArtworks = numberOfArtworks;
    }

    public String getNumberOfViews() {
        return numberOfViews;
    }

    public void setNumberOfViews(String numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getCountryAr() {
        // Mirrors getCountryNameAr but prefers countryAr. With countryAr "" and countryNameAr null
        // it returns null, where getCountryNameAr would return "".
        if (countryAr == null || countryAr.isEmpty())
            return countryNameAr;
        return countryAr;
    }

    public void setCountryAr(String countryAr) {
        this.countryAr = countryAr;
    }

    // Builds a user from a Facebook Graph response.
    public static User getUserObject(JSONObject jsonObject) {
        // Null input gives null. Otherwise the user is created before parsing starts, so a later
        // JSONException still returns it with whatever fields were already set.
        User user = null;
        if (jsonObject != null) {
            user = new User();
            try {

                // The id arrives as a string and is parsed to Long; a non-numeric id throws
                // NumberFormatException, which neither catch clause below handles.
                user.setId(Long.valueOf(jsonObject.getString("id")));
                // isNull is true for a missing key as well as for an explicit null, so in either
                // case the email becomes an empty string.
                if (jsonObject.isNull("email")) {
                    user.setEmail("");
                } else {
                    user.setEmail(jsonObject.getString("email"));
                }
                // The picture URL is built from the raw id string, and the same URL serves as both
                // the thumbnail and the large image.
                URL url = new URL("https://graph.facebook.com/" + jsonObject.getString("id") + "/picture?type=large");
                user.setImageThumbnailUrl(url.toString());
                user.setLargeImageUrl(url.toString());
                // The single name value fills both first-name fields while the last names keep
                // their "" defaults. A missing name throws here, leaving the names null but the
                // id, email and images already set.
                user.setFirstNameArabic(jsonObject.getString("name"));
                user.setFirstNameEnglish(jsonObject.getString("name"));

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return user;
    }
}
