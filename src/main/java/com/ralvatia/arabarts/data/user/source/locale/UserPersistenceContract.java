package com.ralvatia.arabarts.data.user.source.locale;

/**
 * Names of the shared preferences file and keys used to persist the user locally.
 */
public class UserPersistenceContract {


    // To prevent someone from accidentally instantiating the contract class,
    // give it an empty constructor.
    private UserPersistenceContract() {
    }


    /**
     * Preference keys for the locally stored user.
     */
    public static class UserEntry {

        /**
         * This must equal UserPreferencesHelper.PREFERENCES_NAME. The helper opens the file by its
         * own constant, so the two values have to change together.
         */
        public static final String USER_PREF_NAME="user";
        public static final String USER_ID="id";

        public static final String USER_NAME ="userName";
        public static final String USER_NAME_AR="userNameAr";
        public static final String USER_LARGE_PHOTO ="userLargePhoto";
        public static final String USER_THUMBNAIL="userThumbnail";
        public static final String USER_TYPE_ID="userTypeId";
        /**
         * These strings are the keys saved on the device. Renaming one makes earlier saved values
         * unreadable, and reads then fall back to their defaults.
         */
        public static final String TOKEN ="token";





    }
}
