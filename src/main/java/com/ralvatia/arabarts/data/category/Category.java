package com.ralvatia.arabarts.data.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One artwork category with the materials and base materials its form offers. Handicrafts (id 3)
 * also carries its sub categories (jewellery, accessories, charms, miscellaneous); the other
 * categories leave that list null or empty. Serializable so the list survives in a saved state.
 */
public class Category implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name_ar")
    private String nameAr;
    @SerializedName("name_en")
    private String name_en;
    @SerializedName("artwork_materials")
    private List<ArtWorkMaterial> artWorkMaterials;
    @SerializedName("artwork_base_materials")
    private List<ArtWorkBaseMaterial> artWorkBaseMaterialList;
    @SerializedName("sub_categories")
    private List<Category> subCategories;

    public Long getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getName_en() {
        return name_en;
    }

    public List<ArtWorkMaterial> getArtWorkMaterials() {
        return artWorkMaterials;
    }

    public List<ArtWorkBaseMaterial> getArtWorkBaseMaterialList() {
        return artWorkBaseMaterialList;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }
}
