/*
 * Holds the fuller record of one artwork as Gson reads it from JSON: size, price, view count,
 * artist and country names and images, signing place, purchase option text and the names of
 * materials, decorations, accessories and furniture units. As in Artwork, most values come as an
 * English field and an Arabic field under keys ending in _en and _ar, but here lookups arrive as
 * display names rather than ids. Every field is a boxed type or a String and none has an
 * initializer, so any key the JSON omits reads back as null. Accessors only get and set fields;
 * none falls back or converts.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike Artwork, the class does not implement Serializable, so writing an instance to a Java
 * ObjectOutputStream throws NotSerializableException.
 */
public class ArtworkDetails {

    /**
     * The category_name_* keys are the same ones Artwork reads into category and category_ar,
     * while the route name here comes from category_route_name rather than cat_route_name.
     */
    @SerializedName("category_name_ar")
    @Expose
    private String categoryNameAr;
    @SerializedName("category_name_en")
    @Expose
    private String categoryNameEn;
    @SerializedName("country_name_en")
    @Expose
    private String countryNameEn;
    @SerializedName("country_name_ar")
    @Expose
    private String countryNameAr;
    @Expose
    @SerializedName("is_liked_by_me")
    private Integer isLikedByMe;
    @Expose
    @SerializedName("category_route_name")
    private String categoryRouteName;
    /**
     * id and artistId are Long here but String in Artwork; either reads null when its key is
     * absent.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * numberOfView reads the plural key number_of_views and is a boxed Integer, so it can be null
     * where Artwork's int field would read 0.
     */
    @Expose
    @SerializedName("number_of_views")
    private Integer numberOfView;
    /**
     * covered_with_glass and with_frame have no default here, unlike Artwork's value of 1, so an
     * absent key yields null.
     */
    @Expose
    @SerializedName("covered_with_glass")
    private Integer coveredWithGlass;
    /**
     * height, width and length are boxed Doubles stored as sent; this class neither converts units
     * nor checks ranges.
     */
    @Expose
    @SerializedName("height")
    private Double height;
    @Expose
    @SerializedName("width")
    private Double width;
    @Expose
    @SerializedName("length")
    private Double length;
    @Expose
    @SerializedName("with_frame")
    private Integer withFrame;
    @Expose
    @SerializedName("price")
    private Double price;
    @Expose
    @SerializedName("title_ar")
    private String titleAr;
    @Expose
    @SerializedName("title_en")
    private String titleEn;
    @Expose
    @SerializedName("first_name_en")
    private String firstNameEn;
    @Expose
    @SerializedName("first_name_ar")
    private String firstNameAr;
    @Expose
    @SerializedName("last_name_en")
    private String lastNameEn;
    @Expose
    @SerializedName("last_name_ar")
    private String lastNameAr;
    /**
     * imageLargeUrl reads only image_large_url; this class has no large_image_url field to fall
     * back on, so the getter can return null or an empty string as sent.
     */
    @Expose
    @SerializedName("image_large_url")
    private String imageLargeUrl;
    @Expose
    @SerializedName("artist_image")
    private String artistImage;
    @Expose
    @SerializedName("country_icon")
    private String countryIcon;
    @Expose
    @SerializedName("artwork_route_name")
    private String artworkRouteName;
    @Expose
    @SerializedName("artist_id")
    private Long artistId;
    @Expose
    @SerializedName("description_en")
    private String descriptionEn;
    @Expose
    @SerializedName("description_ar")
    private String descriptionAr;
    /**
     * Field names differ from their keys here: placeAr and placeEn hold signing_place_*, and
     * statusAr and status below hold purchase_option_option_*.
     */
    @Expose
    @SerializedName("signing_place_ar")
    private String placeAr;
    @Expose
    @SerializedName("signing_place_en")
    private String placeEn;
    /**
     * status and statusAr take purchase option text rather than the status_* keys Artwork reads,
     * so the two classes fill their status values from different keys.
     */
    @Expose
    @SerializedName("purchase_option_option_ar")
    private String statusAr;
    @Expose
    @SerializedName("purchase_option_option_en")
    private String status;
    /**
     * option_ar and option_en are keys separate from the purchase_option_option_* pair above and
     * land in their own fields.
     */
    @Expose
    @SerializedName("option_ar")
    private String optionAr;
    @Expose
    @SerializedName("option_en")
    private String optionEn;
    /**
     * symbolEn and symbolAr carry the currency symbol keys that Artwork stores as currency and
     * currency_ar.
     */
    @Expose
    @SerializedName("currency_symbol_en")
    private String symbolEn;
    @Expose
    @SerializedName("currency_symbol_ar")
    private String symbolAr;
    /**
     * English and Arabic names of the same lookup are spread across the list, so pairs such as
     * furnitureUnit and furnitureUnitAr are not adjacent; match them by key, not by position.
     */
    @Expose
    @SerializedName("insulating_material_name_en")
    private String insulatingMaterial;
    @Expose
    @SerializedName("insulating_material_name_ar")
    private String insulatingMaterialAr;
    @Expose
    @SerializedName("furniture_unit_name_en")
    private String furnitureUnit;
    @Expose
    @SerializedName("miscellaneous_art_name_en")
    private String miscellaneousArt;
    @Expose
    @SerializedName("miscellaneous_art_name_ar")
    private String miscellaneousArtAr;
    @Expose
    @SerializedName("furniture_unit_name_ar")
    private String furnitureUnitAr;
    /**
     * materialsAr reads material_name_ar, and its English partner materials is declared further
     * down with material_name_en.
     */
    @Expose
    @SerializedName("material_name_ar")
    private String materialsAr;
    @Expose
    @SerializedName("decoration_material_name_ar")
    private String decoratingMaterialAr;
    @Expose
    @SerializedName("decoration_type_name_ar")
    private String decorationTypeAr;
    /**
     * nameEn and nameAr come from unprefixed keys and are kept apart from the title, artist,
     * country and category names above.
     */
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    @Expose
    @SerializedName("name_ar")
    private String nameAr;
    /**
     * workDoneOn and workDoneOnAr read artwork_base_material_name_*, so their field names do not
     * follow the key.
     */
    @Expose
    @SerializedName("artwork_base_material_name_en")
    private String workDoneOn;
    @Expose
    @SerializedName("artwork_base_material_name_ar")
    private String workDoneOnAr;
    @Expose
    @SerializedName("material_name_en")
    private String materials;
    @Expose
    @SerializedName("decoration_material_name_en")
    private String decoratingMaterial;
    @Expose
    @SerializedName("decoration_type_name_en")
    private String decorationType;
    /**
     * accessoryType and accessoryTypeAr are one of the few pairs declared together, reading
     * accessory_type_name_en and accessory_type_name_ar.
     */
    @Expose
    @SerializedName("accessory_type_name_en")
    private String accessoryType;
    @Expose
    @SerializedName("accessory_type_name_ar")
    private String accessoryTypeAr;

    /**
     * Returns null when is_liked_by_me is absent, so check before unboxing.
     */
    public Integer getIsLikedByMe() {
        return isLikedByMe;
    }

    public void setIsLikedByMe(Integer isLikedByMe) {
        this.isLikedByMe = isLikedByMe;
    }

    public String getArtworkRouteName() {
        return artworkRouteName;
    }

    public void setArtworkRouteName(String artworkRouteName) {
        this.artworkRouteName = artworkRouteName;
    }

    public String getDecorationTypeAr() {
        return decorationTypeAr;
    }

    public void setDecorationTypeAr(String decorationTypeAr) {
        this.decorationTypeAr = decorationTypeAr;
    }

    public String getMiscellaneousArtAr() {
        return miscellaneousArtAr;
    }

    public void setMiscellaneousArtAr(String miscellaneousArtAr) {
        this.miscellaneousArtAr = miscellaneousArtAr;
    }

    public String getCategoryNameEn() {
        return categoryNameEn;
    }

    public void setCategoryNameEn(String categoryNameEn) {
        this.categoryNameEn = categoryNameEn;
    }

    public String getCategoryNameAr() {
        return categoryNameAr;
    }

    public void setCategoryNameAr(String categoryNameAr) {
        this.categoryNameAr = categoryNameAr;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getCountryNameAr() {
        return countryNameAr;
    }

    public void setCountryNameAr(String countryNameAr) {
        this.countryNameAr = countryNameAr;
    }

    public String getMaterialsAr() {
        return materialsAr;
    }

    public void setMaterialsAr(String materialsAr) {
        this.materialsAr = materialsAr;
    }

    public String getDecoratingMaterialAr() {
        return decoratingMaterialAr;
    }

    public void setDecoratingMaterialAr(String decoratingMaterialAr) {
        this.decoratingMaterialAr = decoratingMaterialAr;
    }

    public String getAccessoryTypeAr() {
        return accessoryTypeAr;
    }

    public void setAccessoryTypeAr(String accessoryTypeAr) {
        this.accessoryTypeAr = accessoryTypeAr;
    }

    public String getStatusAr() {
        return statusAr;
    }

    public void setStatusAr(String statusAr) {
        this.statusAr = statusAr;
    }

    /**
     * Returns the Arabic name read from artwork_base_material_name_ar.
     */
    public String getWorkDoneOnAr() {
        return workDoneOnAr;
    }

    public void setWorkDoneOnAr(String workDoneOnAr) {
        this.workDoneOnAr = workDoneOnAr;
    }

    public String getInsulatingMaterialAr() {
        return insulatingMaterialAr;
    }

    public void setInsulatingMaterialAr(String insulatingMaterialAr) {
        this.insulatingMaterialAr = insulatingMaterialAr;
    }

    public String getFurnitureUnitAr() {
        return furnitureUnitAr;
    }

    public void setFurnitureUnitAr(String furnitureUnitAr) {
        this.furnitureUnitAr = furnitureUnitAr;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getDecoratingMaterial() {
        return decoratingMaterial;
    }

    public void setDecoratingMaterial(String decoratingMaterial) {
        this.decoratingMaterial = decoratingMaterial;
    }

    public String getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(String decorationType) {
        this.decorationType = decorationType;
    }

    public String getAccessoryType() {
        return accessoryType;
    }

    public void setAccessoryType(String accessoryType) {
        this.accessoryType = accessoryType;
    }

    /**
     * Returns the English purchase option text from purchase_option_option_en, not a status key.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkDoneOn() {
        return workDoneOn;
    }

    public void setWorkDoneOn(String workDoneOn) {
        this.workDoneOn = workDoneOn;
    }

    public String getInsulatingMaterial() {
        return insulatingMaterial;
    }

    public void setInsulatingMaterial(String insulatingMaterial) {
        this.insulatingMaterial = insulatingMaterial;
    }

    public String getFurnitureUnit() {
        return furnitureUnit;
    }

    public void setFurnitureUnit(String furnitureUnit) {
        this.furnitureUnit = furnitureUnit;
    }

    public String getMiscellaneousArt() {
        return miscellaneousArt;
    }

    public void setMiscellaneousArt(String miscellaneousArt) {
        this.miscellaneousArt = miscellaneousArt;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getCategoryRouteName() {
        return categoryRouteName;
    }

    public void setCategoryRouteName(String categoryRouteName) {
        this.categoryRouteName = categoryRouteName;
    }

    /**
     * Returns null when the id key is absent, and unboxing it to long then throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null rather than 0 when number_of_views is missing.
     */
    public Integer getNumberOfView() {
        return numberOfView;
    }

    public void setNumberOfView(Integer numberOfView) {
        this.numberOfView = numberOfView;
    }

    public Integer getCoveredWithGlass() {
        return coveredWithGlass;
    }

    public void setCoveredWithGlass(Integer coveredWithGlass) {
        this.coveredWithGlass = coveredWithGlass;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Integer getWithFrame() {
        return withFrame;
    }

    public void setWithFrame(Integer withFrame) {
        this.withFrame = withFrame;
    }

    /**
     * Returns the price as sent; its currency symbol is held separately in symbolEn and symbolAr.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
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

    public String getFirstNameAr() {
        return firstNameAr;
    }

    public void setFirstNameAr(String firstNameAr) {
        this.firstNameAr = firstNameAr;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public String getLastNameAr() {
        return lastNameAr;
    }

    public void setLastNameAr(String lastNameAr) {
        this.lastNameAr = lastNameAr;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    /**
     * Returns image_large_url exactly as read, with no empty check or fallback.
     */
    public String getImageLargeUrl() {
        return imageLargeUrl;
    }

    public void setImageLargeUrl(String imageLargeUrl) {
        this.imageLargeUrl = imageLargeUrl;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public Long getArtistId() {
        return artistId;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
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

    /**
     * Returns the Arabic signing place read from signing_place_ar.
     */
    public String getPlaceAr() {
        return placeAr;
    }

    public void setPlaceAr(String placeAr) {
        this.placeAr = placeAr;
    }

    public String getPlaceEn() {
        return placeEn;
    }

    public void setPlaceEn(String placeEn) {
        this.placeEn = placeEn;
    }

    public String getOptionAr() {
        return optionAr;
    }

    public void setOptionAr(String optionAr) {
        this.optionAr = optionAr;
    }

    public String getOptionEn() {
        return optionEn;
    }

    public void setOptionEn(String optionEn) {
        this.optionEn = optionEn;
    }

    /**
     * Returns currency_symbol_ar; the English symbol comes from getSymbolEn.
     */
    public String getSymbolAr() {
        return symbolAr;
    }

    public void setSymbolAr(String symbolAr) {
        this.symbolAr = symbolAr;
    }

    public String getSymbolEn() {
        return symbolEn;
    }

    /**
     * Replaces the English currency symbol, the value Gson writes back under currency_symbol_en.
     */
    public void setSymbolEn(String symbolEn) {
        this.symbolEn = symbolEn;
    }
}
