/*
 * Mutable Gson model of the available filter options: a price range and eight lists of choice
 * types. Each field is bound to a JSON key by @SerializedName and marked @Expose, so it is still
 * read and written when Gson is set to handle only exposed fields. The class only stores values.
 * Getters and setters return and take the same list objects without copying, and nothing checks
 * that minPrice stays at or below maxPrice.
 */
package com.ralvatia.arabarts.data.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable {

    /**
     * The prices are doubles and stay 0.0 when their key is missing from the JSON.
     */
    @SerializedName("minPrice")
    @Expose
    private double minPrice;
    @SerializedName("maxPrice")
    @Expose
    private double maxPrice;
    /**
     * Lists start as null rather than empty, so a key missing from the JSON makes the getter
     * return null, and callers must check before they iterate.
     */
    @SerializedName("materials")
    @Expose
    private List<Material> materials = null;
    @SerializedName("worksDoneOn")
    @Expose
    private List<WorksDoneOn> worksDoneOn = null;
    @SerializedName("purchaseOptions")
    @Expose
    private List<PurchaseOption> purchaseOptions = null;
    @SerializedName("signings")
    @Expose
    private List<Signing> signings = null;
    @SerializedName("decorationMaterials")
    @Expose
    private List<DecorationMaterial> decorationMaterials = null;
    @SerializedName("furnitureUnits")
    @Expose
    private List<FurnitureUnit> furnitureUnits = null;
    @SerializedName("insulatingMaterials")
    @Expose
    private List<InsulatingMaterial> insulatingMaterials = null;
    @SerializedName("accessoryTypes")
    @Expose
    private List<AccessoryType> accessoryTypes = null;

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Returns the stored list itself, so any change the caller makes is seen by this filter too.
     */
    public List<Material> getMaterials() {
        return materials;
    }

    /**
     * Stores the given reference, so later changes to that list show up here, and passing null
     * clears the category.
     */
    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public List<WorksDoneOn> getWorksDoneOn() {
        return worksDoneOn;
    }

    public void setWorksDoneOn(List<WorksDoneOn> worksDoneOn) {
        this.worksDoneOn = worksDoneOn;
    }

    public List<PurchaseOption> getPurchaseOptions() {
        return purchaseOptions;
    }

    public void setPurchaseOptions(List<PurchaseOption> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
    }

    public List<Signing> getSignings() {
        return signings;
    }

    public void setSignings(List<Signing> signings) {
        this.signings = signings;
    }

    public List<DecorationMaterial> getDecorationMaterials() {
        return decorationMaterials;
    }

    public void setDecorationMaterials(List<DecorationMaterial> decorationMaterials) {
        this.decorationMaterials = decorationMaterials;
    }

    public List<FurnitureUnit> getFurnitureUnits() {
        return furnitureUnits;
    }

    public void setFurnitureUnits(List<FurnitureUnit> furnitureUnits) {
        this.furnitureUnits = furnitureUnits;
    }

    public List<InsulatingMaterial> getInsulatingMaterials() {
        return insulatingMaterials;
    }

    public void setInsulatingMaterials(List<InsulatingMaterial> insulatingMaterials) {
        this.insulatingMaterials = insulatingMaterials;
    }

    /**
     * Like the other list getters, this returns null if the key was absent and no setter has run.
     */
    public List<AccessoryType> getAccessoryTypes() {
        return accessoryTypes;
    }

    public void setAccessoryTypes(List<AccessoryType> accessoryTypes) {
        this.accessoryTypes = accessoryTypes;
    }
}
