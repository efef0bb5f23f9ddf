package com.ralvatia.arabarts.data.artwork;

import com.ralvatia.arabarts.data.filter.SearchObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging body shared by the artwork, favourite, artist and following lists. Gson omits null
 * fields, so SortDirection and SearchObject are only sent when set, while the int fields are
 * always sent (ArtistType as 0 when unset). The artworks list does not send this object but
 * copies its values into a body of the same keys.
 */
public class ArtWorksRequest {
    @SerializedName("PageNumber")
    @Expose
    private int pageNumber;
    @SerializedName("PageSize")
    @Expose
    private int pageSize;
    @SerializedName("SortDirection")
    @Expose
    private String sortDirection;
    @SerializedName("SearchObject")
    @Expose
    private SearchObject searchObject;
    /**
     * 1 for amateurs, 2 for artists.
     */
    @SerializedName("ArtistType")
    @Expose
    private int artistType;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public SearchObject getSearchObject() {
        return searchObject;
    }

    public void setSearchObject(SearchObject searchObject) {
        this.searchObject = searchObject;
    }

    public void setArtistType(int artistType) {
        this.artistType = artistType;
    }
}
