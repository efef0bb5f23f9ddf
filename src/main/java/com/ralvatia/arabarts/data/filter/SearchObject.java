/*
 * Mutable holder of the criteria chosen for one search: at most one value from each of four
 * categories, a whole-number price range, and two optional yes/no flags. Unlike Filter, it has no
 * Gson annotations and keeps single choices rather than lists. It is Serializable so it can travel
 * as a whole object.
 */
package com.ralvatia.arabarts.data.filter;

import java.io.Serializable;

public class SearchObject implements Serializable {
    /**
     * Each single choice stays null until it is set.
     */
    private Material material;
    private WorksDoneOn workDoneOn;
    private PurchaseOption purchaseOption;
    private Signing signing;
    /**
     * The prices are ints defaulting to 0, so an unset range reads as 0 to 0, and nothing checks
     * that min is at or below max.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * A boxed Boolean gives three states, with null meaning no choice was made, so read it with a
     * null check and not by unboxing.
     */
    private Boolean isCoveredGlass = null;
    private Boolean isFramed = null;

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public WorksDoneOn getWorkDoneOn() {
        return workDoneOn;
    }

    public void setWorkDoneOn(WorksDoneOn workDoneOn) {
        this.workDoneOn = workDoneOn;
    }

    public PurchaseOption getPurchaseOption() {
        return purchaseOption;
    }

    public void setPurchaseOption(PurchaseOption purchaseOption) {
        this.purchaseOption = purchaseOption;
    }

    public Signing getSigning() {
        return signing;
    }

    public void setSigning(Signing signing) {
        this.signing = signing;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     * Can return null, and unboxing it straight into a boolean would then throw.
     */
    public Boolean getCoveredGlass() {
        return isCoveredGlass;
    }

    public void setCoveredGlass(Boolean coveredGlass) {
        isCoveredGlass = coveredGlass;
    }

    public Boolean getFramed() {
        return isFramed;
    }

    public void setFramed(Boolean framed) {
        isFramed = framed;
    }
}
