/*
 * Singleton that sends every language write and read to a single LanguagePreferencesHelper, so all
 * of them go to the same preferences file.
 */
package com.ralvatia.arabarts.data.languages.source.locale;

import com.ralvatia.arabarts.data.languages.Language;
import com.ralvatia.arabarts.data.languages.source.LanguageDataSource;

public class LanguageLocaleDataSource implements LanguageDataSource {

    private static LanguageLocaleDataSource INSTANCE;
    private LanguagePreferencesHelper helper;

    /**
     * The helper, and with it the preferences file, is set up on the first getInstance call, using
     * the application context from CustomApplication at that moment.
     */
    private LanguageLocaleDataSource() {
        helper = new LanguagePreferencesHelper();
    }

    public static LanguageLocaleDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LanguageLocaleDataSource();
        }

        return INSTANCE;
    }

    @Override
    public void updateLang(String lang) {
        helper.updateLang(lang);
    }

    @Override
    public void getCurrentLang(final LangCallback callback) {
        // The helper calls back before returning, so the caller's callback has already run when
        // this method returns.
        this.helper.getCurrentLang(new LangCallback() {
            @Override
            public void onSuccess(Language language) {
                callback.onSuccess(language);
            }
        });
    }


}
