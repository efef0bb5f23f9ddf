/*
 * Groups a user's external links by network, with one Link field for each fixed JSON key, and Gson
 * reads them from a keyed object rather than an array. A network missing from the response leaves
 * its field null, so any getter here may return null.
 */
package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLinks implements Serializable {

    @SerializedName("facebook")
    private Link facebook;

    @SerializedName("behance")
    private Link behance;

    @SerializedName("pinterest")
    private Link pinterest;

    @SerializedName("instagram")
    private Link instagram;

    @SerializedName("twitter")
    private Link twitter;

    @SerializedName("whatsapp")
    private Link whatsapp;


    /**
     * Separated from the other fields only by spacing, this is read and accessed exactly like
     * them.
     */
    @SerializedName("viber")
    private Link viber;

    public Link getFacebook() {
        return facebook;
    }

    public void setFacebook(Link facebook) {
        this.facebook = facebook;
    }

    public Link getBehance() {
        return behance;
    }

    public void setBehance(Link behance) {
        this.behance = behance;
    }

    public Link getPinterest() {
        return pinterest;
    }

    public void setPinterest(Link pinterest) {
        this.pinterest = pinterest;
    }

    public Link getInstagram() {
        return instagram;
    }

    public void setInstagram(Link instagram) {
        this.instagram = instagram;
    }

    public Link getTwitter() {
        return twitter;
    }

    public void setTwitter(Link twitter) {
        this.twitter = twitter;
    }

    public Link getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(Link whatsapp) {
        this.whatsapp = whatsapp;
    }

    public Link getViber() {
        return viber;
    }

    public void setViber(Link viber) {
        this.viber = viber;
    }

}
