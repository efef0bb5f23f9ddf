/*
 * Process-wide singleton that forwards language writes and reads to one wrapped
 * LanguageDataSource, chosen by the first getInstance call.
 */
package com.ralvatia.arabarts.data.languages.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.languages.Language;

public class LanguageRepository implements LanguageDataSource {

    private final LanguageDataSource languageDataSource;
    private static LanguageRepository INSTANCE;

    private LanguageRepository(@NonNull LanguageDataSource languageDataSource) {
        this.languageDataSource = languageDataSource;
    }

    /**
     * Only the first call's source is kept; on later calls the argument is ignored and the cached
     * instance is returned.
     */
    public static LanguageRepository getInstance(LanguageDataSource languageDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new LanguageRepository(languageDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void updateLang(String lang) {
        languageDataSource.updateLang(lang);
    }

    @Override
    public void getCurrentLang(final LangCallback callback) {
        // Wraps the caller's callback and relays the Language unchanged, on whichever thread the
        // wrapped source calls back.
        this.languageDataSource.getCurrentLang(new LangCallback() {
            @Override
            public void onSuccess(Language language) {
                callback.onSuccess(language);
            }
        });
    }


}
