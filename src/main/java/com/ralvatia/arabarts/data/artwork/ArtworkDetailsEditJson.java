/*
 * Holds one artwork's data as it arrives from the server for editing, and it is the object
 * ArtworkDataSource hands to ArtworkDetailsForEditCallback.onSuccess. Gson fills each field from
 * the snake_case JSON key named in its @SerializedName, and it parses the handmade and furniture
 * keys into nested Handmade and Furniture objects. Every field is a boxed type, so a key that is
 * missing or null in the JSON leaves the field null rather than zero or false. The class has no
 * logic of its own: its getters and setters only read and replace the stored values.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtworkDetailsEditJson {

    /**
     * Long keeps the full 64-bit range of the server id, and null here means the JSON carried no
     * id.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    @SerializedName("title_en")
    @Expose
    private String titleEn;

    /**
     * Timestamps such as deleted_at, created_at and updated_at stay as raw strings, and nothing
     * here parses them, so their format is whatever the server sends.
     */
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;

    @SerializedName("image_large_url")
    @Expose
    private String imageLargeUrl;

    @SerializedName("image_thumbnail_url")
    @Expose
    private String imageThumbnailUrl;

    /**
     * price, width, height and the crop values are Doubles, so a JSON number with a fraction such
     * as 12.5 is kept as is, and a JSON integer such as 40 becomes 40.0.
     */
    @SerializedName("price")
    @Expose
    private Double price;

    @SerializedName("description_en")
    @Expose
    private String descriptionEn;

    @SerializedName("description_ar")
    @Expose
    private String descriptionAr;

    @SerializedName("user_id")
    @Expose
    private Long userId;

    /**
     * with_frame, covered_with_glass and is_new are held as Integer, not Boolean, so Gson expects
     * JSON numbers for them, and a JSON true or false makes parsing throw.
     */
    @SerializedName("with_frame")
    @Expose
    private Integer withFrame;

    /**
     * This and the other Id fields hold only numeric ids of related records; the records
     * themselves are not part of this object.
     */
    @SerializedName("material_id")
    @Expose
    private Long materialId;

    @SerializedName("work_done_on_id")
    @Expose
    private Long workDoneOnId;

    @SerializedName("width")
    @Expose
    private Double width;

    @SerializedName("height")
    @Expose
    private Double height;

    @SerializedName("covered_with_glass")
    @Expose
    private Integer coveredWithGlass;

    @SerializedName("purchase_option_id")
    @Expose
    private Long purchaseOptionId;

    @SerializedName("signing_id")
    @Expose
    private Long signingId;

    @SerializedName("number_of_views")
    @Expose
    private Integer numberOfViews;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("category_id")
    @Expose
    private Long categoryId;

    @SerializedName("status_id")
    @Expose
    private Integer statusId;

    @SerializedName("route_name")
    @Expose
    private String routeName;

    @SerializedName("currency_id")
    @Expose
    private Long currencyId;

    /**
     * The four crop values are separate nullable fields with no check tying them together, so any
     * one may be null while the others are set.
     */
    @SerializedName("crop_width")
    @Expose
    private Double cropWidth;

    @SerializedName("crop_height")
    @Expose
    private Double cropHeight;

    @SerializedName("crop_top")
    @Expose
    private Double cropTop;

    @SerializedName("crop_left")
    @Expose
    private Double cropLeft;

    @SerializedName("is_new")
    @Expose
    private Integer isNew;

    /**
     * Gson builds a Handmade from the nested handmade JSON object; when that key is absent or null
     * this field stays null, and the same holds for furniture below.
     */
    @Expose
    @SerializedName("handmade")
    private Handmade handmade;

    @Expose
    @SerializedName("furniture")
    private Furniture furniture;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getImageLargeUrl() {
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

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getWithFrame() {
        return withFrame;
    }

    public void setWithFrame(Integer withFrame) {
        this.withFrame = withFrame;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Long getWorkDoneOnId() {
        return workDoneOnId;
    }

    public void setWorkDoneOnId(Long workDoneOnId) {
        this.workDoneOnId = workDoneOnId;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Integer getCoveredWithGlass() {
        return coveredWithGlass;
    }

    public void setCoveredWithGlass(Integer coveredWithGlass) {
        this.coveredWithGlass = coveredWithGlass;
    }

    public Long getPurchaseOptionId() {
        return purchaseOptionId;
    }

    public void setPurchaseOptionId(Long purchaseOptionId) {
        this.purchaseOptionId = purchaseOptionId;
    }

    public Long getSigningId() {
        return signingId;
    }

    public void setSigningId(Long signingId) {
        this.signingId = signingId;
    }

    public Integer getNumberOfViews() {
        return numberOfViews;
    }

    public void setNumberOfViews(Integer numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Double getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(Double cropWidth) {
        this.cropWidth = cropWidth;
    }

    public Double getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(Double cropHeight) {
        this.cropHeight = cropHeight;
    }

    public Double getCropTop() {
        return cropTop;
    }

    public void setCropTop(Double cropTop) {
        this.cropTop = cropTop;
    }

    public Double getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(Double cropLeft) {
        this.cropLeft = cropLeft;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    /**
     * May return null, as described for the field, so callers must check it before reading its
     * ids.
     */
    public Handmade getHandmade() {
        return handmade;
    }

    /**
     * Stores the given reference itself, so later changes made through that Handmade object show
     * up here too.
     */
    public void setHandmade(Handmade handmade) {
        this.handmade = handmade;
    }

    public Furniture getFurniture() {
        return furniture;
    }

    public void setFurniture(Furniture furniture) {
        this.furniture = furniture;
    }
}
