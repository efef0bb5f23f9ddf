/*
 * Shared constants for the networking and UI code: endpoint paths, bundle key names, user-type
 * codes, category slugs, status and social-link ids. The endpoint paths are relative and have no
 * leading slash, and both base URLs end in "/", so joining a base and a path gives exactly one
 * slash. Path strings with parts in braces, such as {id} or {category}, are templates whose brace
 * parts are swapped for real values before use.
 */
package com.ralvatia.arabarts.utils;

public class Constants {
    /**
     * Webservice constants
     */
    public static final String API_DOMAIN = "https://gallery-shop.example/api/v1/";
    /**
     * PicassoUtils puts image paths straight after this value. An image path such as
     * "uploads/a.png" must therefore not start with "/", or the joined URL has a double slash.
     */
    public static final String BASE_URL = "https://gallery-shop.example/";
    public static final String AUTHENTICATE = "authenticate";
    /**
     * The trailing space lets a token be added directly after it, so "Bearer " plus "abc" gives
     * "Bearer abc".
     */
    public static final String TOKEN_TYPE = "Bearer ";

    /**
     * The prefix is the app's package name, which keeps this key apart from keys used by other
     * apps.
     */
    public static final String ERROR_BROADCAST_KEY = "com.ralvatia.arabarts.errorBroadCast";

    /**
     * Numeric user-type codes that are compared by value, so the three must stay distinct.
     */
    public static final int TYPE_AMATEURE = 1;
    public static final int TYPE_ARTIST = 2;
    public static final int TYPE_BUYER = 3;

    /**
     * Key names rather than endpoint paths.
     */
    public static final String FAV_ART_WORK_ID = "favArtWorkID";
    public static final String IS_ADDED_TO_FAV = "isAddedToFav";
    public static final String ARTWORK_ID = "ARTWORK_ID";

    public static final String ART_WORKS = "artworks/FilteredList";
    public static final String ARTIST_ART_WORKS = "artist/artworks/FilteredList";
    public static final String ARTWORK_DETAILS_URL = "artworks/getArtWorkDetails";
    /**
     * The {id} part is a placeholder that is filled in per request.
     */
    public static final String ARTIST_DETAILS_URL = "artists/getArtistDetails/{id}";
    public static final String ARTISTS_OR_AMATEURS = "artists/getArtists";
    /**
     * This is the same path string as GET_ARTWORK_FOR_EDIT, but the two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final String DELETE_MY_ARTWORK = "artist/{category}/{id}";

    public static final String CATEGORY_MATERIALS_URL = "categories/active";
    public static final String DECORATING_MATERIALS_URL = "decoration-materials";
    public static final String INSULATING_MATERIAL_URL = "insulating-materials";
    public static final String FURNITURE_UNITS_URL = "furniture-units";
    public static final String COUNTRIES_URL = "countries";
    public static final String DELIVERY_OPTIONS_URL = "purchaseoptions";
    public static final String CURRENCIES_URL = "currencies";

    public static final String SEARCH_OBJECT = "SEARCH_OBJECT";
    public static final String FILTER_OBJECT = "FILTER_OBJECT";

    //Another items
    public static final String ENGLISH_CODE = "en";
    public static final String ARABIC_CODE = "ar";

    // Settings
    public static final String PRIVACY_POLICY = "https://gallery-shop.example/privacy.html";


    /**
     * The query string names the server folder the upload goes to; UPLOAD_USER_IMAGE_URL differs
     * only in that folder.
     */
    public static final String UPLOAD_ART_WORK_IMAGE_URL = "Upload?path=uploads/artworks";
    public static final String UPLOAD_USER_URL = "artists/facebookLogin/complete-profile";

    public static final String UPLOAD_ART_WORK = "artist/";
    public static final String GET_ARTWORK_FOR_EDIT = "artist/{category}/{id}";
    public static final String EDIT_PROFILE = "artists/{userID}";
    public static final String ADD_OR_REMOVE_FAV = "artwork/{id}/is-liked-by-me";
    public static final String FOLLOW_OR_UNFOLLOW_ARTIST = "artist/{id}/is-followed-by-me";
    public static final String FOLLOWING_LIST_URL = "visitors/following";
    public static final String FACEBOOK_LOGIN_URL = "authenticate/facebookLogin";
    public static final String FAV_WORK_URL = "visitors/favourite";
    public static final String USER_DATA_URL = "authenticate/current-mobile-user";
    public static final String SIGNING_URL = "signings";
    public static final String UPLOAD_USER_IMAGE_URL = "Upload?path=uploads/artists";
    public static final String CONNECT_FB_AUTHENTICATE = "artists/link-artist-facbook";
    public static final String ARTIST_FB_AUTHENTICATE = "authenticate/facebookLogin/artist";
    public static final String FILTER = "artworks/getArtWorksfiltersData";
    /**
     * Category slugs that fill the {category} placeholder in paths such as DELETE_MY_ARTWORK.
     */
    public static final String CATEGORY_HANDI = "handicrafts";
    public static final String CATEGORY_PAINTINGS = "paintings";
    public static final String CATEGORY_FURNITURE = "furnitures";
    public static final String CATEGORY_ALL = "all";
    public static final String CATEGORY_ART = "miscellaneous";

    public static final String MISCELLANEOUS_ART = "miscellaneous-arts";
    public static final String DECORATION_TYPE = "decoration-types";
    public static final String ARTIST_TYPES = "artist-types";
    public static final String ACCESSORY_TYPE = "accessory-types";

    // Buy statues
    public static final int PENDING_STATUS = 3;

    //Social media
    public static final int FACEBOOK_LINK_ID = 1;
    public static final int BEHANCE_LINK_ID = 2;
    public static final int PINTEREST_LINK_ID = 3;
    public static final int INSTAGRAM_LINK_ID = 4;
    public static final int TWITTER_LINK_ID = 5;
    public static final int WHATSAPP_LINK_ID = 6;
    public static final int VIBER_LINK_ID = 7;


    public static final String FORGET_PASSWORD = "password/forget";
}
