/*
 * Holds one artwork as a plain data object that Gson maps to and from JSON, each field bound to a
 * snake_case key by @SerializedName. Most text comes in pairs, an English value and an Arabic one
 * under keys ending in _en and _ar, while lookups such as category, currency, material and signing
 * are carried as numeric ids. Two image URIs are transient, so they stay on the instance that set
 * them and are left out of Java serialization and default Gson output. Only getImageLargeUrl adds
 * logic, choosing between two keys that both carry a large image address.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Artwork implements Serializable {
    /**
     * The artwork id is held as a String, while ArtworkDetails keeps its id as a Long, so code
     * moving between the two classes has to convert.
     */
    @SerializedName("id")
    @Expose
    private String artWorkId;
    @SerializedName("artist_id")
    @Expose
    private String artistId;
    /**
     * Two key pairs feed category text: category and category_ar read category_name_en and
     * category_name_ar, while categoryEn and categoryAr read category_en and category_ar; each
     * pair has its own getters and neither falls back to the other.
     */
    @SerializedName("category_name_en")
    @Expose
    private String category;
    @SerializedName("category_name_ar")
    @Expose
    private String category_ar;
    @SerializedName("category_en")
    @Expose
    private String categoryEn;
    @SerializedName("category_ar")
    @Expose
    private String categoryAr;
    @SerializedName("artwork_route_name")
    @Expose
    private String artworkRouteName;
    @SerializedName("route_name")
    @Expose
    private String routeName;
    @SerializedName("cat_route_name")
    private String catRouteName;
    @Expose
    @SerializedName("first_name_en")
    private String firstName;
    @Expose
    @SerializedName("first_name_ar")
    private String firstName_ar;
    @SerializedName("last_name_en")
    @Expose
    private String lastName;
    @SerializedName("last_name_ar")
    @Expose
    private String lastName_ar;
    /**
     * transient keeps both URIs out of Java serialization, and Gson skips transient fields by
     * default, so a copy rebuilt from JSON or from a serialized stream has them null.
     */
    private transient String cropperImageUri;
    private transient String originalImageUri;
    @Expose
    @SerializedName("category_id")
    private Long categoryId;
    /**
     * Gson builds the object through the implicit no-argument constructor, so this initializer
     * runs and a JSON object that lacks the key leaves the value at 1 rather than null; withFrame
     * works the same way.
     */
    @Expose
    @SerializedName("covered_with_glass")
    private Integer coveredWithGlass = 1;
    /**
     * The four crop values are primitive doubles, so an absent key leaves 0.0 rather than null,
     * and an unset crop reads as 0.0 in all four.
     */
    @Expose
    @SerializedName("crop_height")
    private double cropHeight;
    @Expose
    @SerializedName("crop_left")
    private double cropLeft;
    @Expose
    @SerializedName("crop_top")
    private double cropTop;
    @Expose
    @SerializedName("crop_width")
    private double cropWidth;
    @Expose
    @SerializedName("currency_id")
    private Long currencyId;
    @Expose
    @SerializedName("currency_symbol_en")
    private String currency;
    @Expose
    @SerializedName("currency_symbol_ar")
    private String currency_ar;
    @Expose
    @SerializedName("description_ar")
    private String descriptionAr;
    @Expose
    @SerializedName("description_en")
    private String descriptionEn;
    /**
     * image_large_url and large_image_url further down are separate keys; getImageLargeUrl reads
     * this one first and falls back to the other.
     */
    @Expose
    @SerializedName("image_large_url")
    private String imageLargeUrl;
    @Expose
    @SerializedName("image_thumbnail_url")
    private String imageThumbnailUrl;
    @Expose
    @SerializedName("material_id")
    private Long materialId;
    /**
     * price is a boxed Double, so it is null when the key is absent and unboxing it directly would
     * throw NullPointerException.
     */
    @Expose
    @SerializedName("price")
    private Double price;
    @Expose
    @SerializedName("purchase_option_id")
    private Long purchaseOptionsId;
    @Expose
    @SerializedName("signing_id")
    private Long signingId;
    @Expose
    @SerializedName("title_ar")
    private String title_ar;
    @Expose
    @SerializedName("title_en")
    private String title;
    @Expose
    @SerializedName("with_frame")
    private Integer withFrame = 1;
    @Expose
    @SerializedName("work_done_on_id")
    private Long workDoneOnId;
    @Expose
    @SerializedName("large_image_url")
    private String largeImageUrl;
    /**
     * numberOfViews and statusId are primitive ints and read 0 when their keys are missing,
     * whereas isLikedByMe is a boxed Integer that stays null.
     */
    @Expose
    @SerializedName("number_of_views")
    private int numberOfViews;
    @Expose
    @SerializedName("is_liked_by_me")
    private Integer isLikedByMe;
    @Expose
    @SerializedName("status_en")
    private String status_en;
    @Expose
    @SerializedName("status_ar")
    private String status_ar;
    @Expose
    @SerializedName("status_id")
    private int statusId;

    public String getCategoryAr() {
        return categoryAr;
    }

    public void setCategoryAr(String categoryAr) {
        this.categoryAr = categoryAr;
    }

    public String getCategoryEn() {
        return categoryEn;
    }

    public void setCategoryEn(String categoryEn) {
        this.categoryEn = categoryEn;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus_en() {
        return status_en;
    }

    public void setStatus_en(String status_en) {
        this.status_en = status_en;
    }

    public String getStatus_ar() {
        return status_ar;
    }

    public void setStatus_ar(String status_ar) {
        this.status_ar = status_ar;
    }

    /**
     * Returns null when the JSON had no is_liked_by_me key, so check for null before unboxing.
     */
    public Integer getIsLikedByMe() {
        return isLikedByMe;
    }

    public void setIsLikedByMe(Integer isLikedByMe) {
        this.isLikedByMe = isLikedByMe;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getArtWorkId() {
        return artWorkId;
    }

    public void setArtWorkId(String artWorkId) {
        this.artWorkId = artWorkId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Filled only through setCropperImageUri, never from JSON, since the field is transient.
     */
    public String getCropperImageUri() {
        return cropperImageUri;
    }

    public void setCropperImageUri(String cropperImageUri) {
        this.cropperImageUri = cropperImageUri;
    }

    public String getOriginalImageUri() {
        return originalImageUri;
    }

    public void setOriginalImageUri(String originalImageUri) {
        this.originalImageUri = originalImageUri;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getCoveredWithGlass() {
        return coveredWithGlass;
    }

    /**
     * Accepts null, which replaces the default of 1.
     */
    public void setCoveredWithGlass(Integer coveredWithGlass) {
        this.coveredWithGlass = coveredWithGlass;
    }

    public double getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(double cropHeight) {
        this.cropHeight = cropHeight;
    }

    public double getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(double cropWidth) {
        this.cropWidth = cropWidth;
    }

    public double getCropTop() {
        return cropTop;
    }

    public void setCropTop(double cropTop) {
        this.cropTop = cropTop;
    }

    public double getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(double cropLeft) {
        this.cropLeft = cropLeft;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    /**
     * Prefers imageLargeUrl and returns largeImageUrl when the first is null or empty; for
     * example, with image_large_url "" and large_image_url "a.jpg" the result is "a.jpg", and with
     * both absent it is null. A whitespace-only value counts as present, since only isEmpty is
     * checked.
     */
    public String getImageLargeUrl() {
        if (imageLargeUrl == null || imageLargeUrl.isEmpty())
            return largeImageUrl;
        return imageLargeUrl;
    }

    public void setImageLargeUrl(String imageLargeUrl) {
        this.imageLargeUrl = imageLargeUrl;
    }

    public String getImageThumbnailUrl() {
        return imageThumbnailUrl;
    }

    public void setImageThumbnailUrl(String imageThumbnailUrl) {
        this.imageThumbnailUrl = imageThumbnailUrl;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getPurchaseOptionsId() {
        return purchaseOptionsId;
    }

    public void setPurchaseOptionsId(Long purchaseOptionsId) {
        this.purchaseOptionsId = purchaseOptionsId;
    }

    public Long getSigningId() {
        return signingId;
    }

    public void setSigningId(Long signingId) {
        this.signingId = signingId;
    }

    public String getTitle_ar() {
        return title_ar;
    }

    public void setTitle_ar(String title_ar) {
        this.title_ar = title_ar;
    }

    public Integer getWithFrame() {
        return withFrame;
    }

    public void setWithFrame(Integer withFrame) {
        this.withFrame = withFrame;
    }

    public Long getWorkDoneOnId() {
        return workDoneOnId;
    }

    public void setWorkDoneOnId(Long workDoneOnId) {
        this.workDoneOnId = workDoneOnId;
    }

    public String getCatRouteName() {
        return catRouteName;
    }

    public void setCatRouteName(String catRouteName) {
        this.catRouteName = catRouteName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the raw large_image_url value with no fallback, unlike getImageLargeUrl.
     */
    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int getNumberOfViews() {
        return numberOfViews;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.numberOfViews = numberOfViews;
    }


    public String getCurrency_ar() {
        return currency_ar;
    }

    public void setCurrency_ar(String currency_ar) {
        this.currency_ar = currency_ar;
    }


    /**
     * Reads category_name_ar; getCategoryAr reads the separate category_ar key.
     */
    public String getCategory_ar() {
        return category_ar;
    }

    public void setCategory_ar(String category_ar) {
        this.category_ar = category_ar;
    }

    public String getFirstName_ar() {
        return firstName_ar;
    }

    public void setFirstName_ar(String firstName_ar) {
        this.firstName_ar = firstName_ar;
    }

    public String getLastName_ar() {
        return lastName_ar;
    }

    public void setLastName_ar(String lastName_ar) {
        this.lastName_ar = lastName_ar;
    }

    /**
     * Returns artwork_route_name, which is kept apart from routeName and catRouteName.
     */
    public String getArtworkRouteName() {
        return artworkRouteName;
    }

    public void setArtworkRouteName(String artworkRouteName) {
        this.artworkRouteName = artworkRouteName;
    }
}
