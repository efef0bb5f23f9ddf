package com.ralvatia.arabarts.data.user.source;

import com.google.gson.annotations.SerializedName;

/**
 * One followed artist in the followings list, read with the same keys as User. The counts are
 * boxed and the view count is text, so either may be null when its key is absent.
 */
public class Following {

    @SerializedName("id")
    private Long id;
    @SerializedName("first_name_en")
    private String firstNameEn;
    @SerializedName("last_name_en")
    private String lastNameEn;
    @SerializedName("first_name_ar")
    private String firstNameAr;
    @SerializedName("last_name_ar")
    private String lastNameAr;
    @SerializedName("country_name_en")
    private String countryEn;
    @SerializedName("country_name_ar")
    private String countryAr;
    @SerializedName("country_icon")
    private String countryIcon;
    @SerializedName("image_thumbnail_url")
    private String imageThumbnailUrl;
    @SerializedName("no_of_artworks")
    private Integer artworksCount;
    @SerializedName("number_of_views")
    private String numberOfViews;

    public Long getId() {
        return id;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }

    public String getFirstNameAr() {
        return firstNameAr;
    }

    public String getLastNameAr() {
        return lastNameAr;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getCountryAr() {
        return countryAr;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public String getImageThumbnailUrl() {
        return imageThumbnailUrl;
    }

    public Integer getArtworksCount() {
        return artworksCount;
    }

    public String getNumberOfViews() {
        return numberOfViews;
    }
}
