/*
 * Names of the language preferences file and of the key that stores the chosen language string.
 */
package com.ralvatia.arabarts.data.languages.source.locale;

public final class LanguagePersistenceContract {

    private LanguagePersistenceContract() {
    }

    public static class LangEntry {
        public static final String LANG_PREF_NAME = "language";
        public static final String CURRENT_LANG = "currentLang";
    }
}
