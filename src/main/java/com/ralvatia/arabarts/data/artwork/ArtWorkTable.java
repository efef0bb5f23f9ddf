/*
 * Describes one artwork record that is both a row of the ActiveAndroid table ArtWorkTable and a
 * Gson-mapped JSON object. Each annotated field names its database column and its JSON key, and
 * these often differ, as with the id key stored in ARTWORK_ID or currency_symbol_en stored in
 * currency. Four fields carry no annotations and are not mapped to columns; everything is reached
 * through plain getters and setters.
 */
package com.ralvatia.arabarts.data.artwork;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "ArtWorkTable")
public class ArtWorkTable extends Model implements Serializable
{
    @Column(name = "title")
    @SerializedName("title")
    @Expose
    private String title;

    @Column(name = "route_name")
    @SerializedName("route_name")
    @Expose
    private String routeName;

    /**
     * The JSON id maps here rather than to the Model row Id. The unique constraint with REPLACE
     * means that saving an artwork whose id is already stored overwrites the existing row instead
     * of failing, so saving the same artwork twice leaves a single row.
     */
    @Column(name = "ARTWORK_ID", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id")
    @Expose
    private String artWorkId;

    @Column(name = "first_name")
    @SerializedName("first_name")
    @Expose
    private String firstName;


    @Column(name = "category")
    @SerializedName("category")
    @Expose
    private String category;

    @Column(name = "category_name_ar")
    @SerializedName("category_name_ar")
    @Expose
    private String category_ar;

    @Column(name = "first_name_ar")
    @SerializedName("first_name_ar")
    @Expose
    private String firstName_ar;

    @Column(name = "last_name")
    @SerializedName("last_name")
    @Expose
    private String lastName;

    /**
     * Boxed, so a missing is_liked_by_me key or a NULL column stays null instead of becoming 0;
     * the column name is spelled differently from the JSON key.
     */
    @Column(name = "isLikedByMe")
    @SerializedName("is_liked_by_me")
    @Expose
    private Integer isLikedByMe;

    @Column(name = "last_name_ar")
    @SerializedName("last_name_ar")
    @Expose
    private String lastName_ar;
    @Column(name = "artist_id")
    @Expose
    @SerializedName("artist_id")
    private String artistId;

    /**
     * Primitive, so it reads as 0.0 when the JSON omits crop_height.
     */
    @Column(name = "crop_height")
    @SerializedName("crop_height")
    @Expose
    private double cropHeight;

    private int largeImageWidth;
    private int largeImageHieght;

    /**
     * Primitive, so a missing count parses as 0 rather than null.
     */
    @Column(name = "number_of_views")
    @SerializedName("number_of_views")
    @Expose
    private int numberOfViews;

    /**
     * The column is named currency but is filled from the JSON key currency_symbol_en; currency_ar
     * follows the same pattern with currency_symbol_ar.
     */
    @Column(name = "currency")
    @SerializedName("currency_symbol_en")
    @Expose
    private String currency;

    @Column(name = "currency_ar")
    @SerializedName("currency_symbol_ar")
    @Expose
    private String currency_ar;

    /**
     * Boxed, so an artwork without a price keeps null; callers must check before unboxing it to a
     * double.
     */
    @Column(name = "price")
    @SerializedName("price")
    @Expose
    private Double price;

    @Column(name = "image_large_url")
    @SerializedName("image_large_url")
    @Expose
    private String imageLargeUrl;

    @Column(name = "image_thumbnail_url")
    @SerializedName("image_thumbnail_url")
    @Expose
    private String imageThumbnailUrl;

    @Column(name = "title_ar")
    @SerializedName("title_ar")
    @Expose
    private String titleAr;

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Starts true for each new instance; because it is not a column, its value is never written to
     * the table.
     */
    private boolean enabled = true;

    private int userTypeID;

    public String getTitleAr()
    {
        return titleAr;
    }

    public void setTitleAr(String titleAr)
    {
        this.titleAr = titleAr;
    }

    public double getCropHeight()
    {
        return cropHeight;
    }

    public void setCropHeight(double cropHeight)
    {
        this.cropHeight = cropHeight;
    }

    public int getLargeImageWidth()
    {
        return largeImageWidth;
    }

    public void setLargeImageWidth(int largeImageWidth)
    {
        this.largeImageWidth = largeImageWidth;
    }

    public int getLargeImageHieght()
    {
        return largeImageHieght;
    }

    public void setLargeImageHieght(int largeImageHieght)
    {
        this.largeImageHieght = largeImageHieght;
    }

    public int getUserTypeID()
    {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID)
    {
        this.userTypeID = userTypeID;
    }

    /**
     * Can return null when the flag was absent from the JSON or the database, so compare against
     * null before unboxing to int.
     */
    public Integer getIsLikedByMe()
    {
        return isLikedByMe;
    }

    public void setIsLikedByMe(Integer isLikedByMe)
    {
        this.isLikedByMe = isLikedByMe;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getRouteName()
    {
        return routeName;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }

    public String getArtWorkId()
    {
        return artWorkId;
    }

    public void setArtWorkId(String artWorkId)
    {
        this.artWorkId = artWorkId;
    }

    public String getArtistId()
    {
        return artistId;
    }

    public void setArtistId(String artistId)
    {
        this.artistId = artistId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public int getNumberOfViews()
    {
        return numberOfViews;
    }

    public void setNumberOfViews(int numberOfViews)
    {
        this.numberOfViews = numberOfViews;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public String getImageLargeUrl()
    {
        return imageLargeUrl;
    }

    public void setImageLargeUrl(String imageLargeUrl)
    {
        this.imageLargeUrl = imageLargeUrl;
    }

    public String getImageThumbnailUrl()
    {
        return imageThumbnailUrl;
    }

    public void setImageThumbnailUrl(String imageThumbnailUrl)
    {
        this.imageThumbnailUrl = imageThumbnailUrl;
    }

    public String getCategory_ar()
    {
        return category_ar;
    }

    public void setCategory_ar(String category_ar)
    {
        this.category_ar = category_ar;
    }

    public String getFirstName_ar()
    {
        return firstName_ar;
    }

    public void setFirstName_ar(String firstName_ar)
    {
        this.firstName_ar = firstName_ar;
    }

    public String getLastName_ar()
    {
        return lastName_ar;
    }

    public void setLastName_ar(String lastName_ar)
    {
        this.lastName_ar = lastName_ar;
    }

    public String getCurrency_ar()
    {
        return currency_ar;
    }

    public void setCurrency_ar(String currency_ar)
    {
        this.currency_ar = currency_ar;
    }
}
