/*
 * Stores the language string in a named SharedPreferences file and reads it back into a Language,
 * using one editor created up front for every write.
 */
package com.ralvatia.arabarts.data.languages.source.locale;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.ralvatia.arabarts.CustomApplication;
import com.ralvatia.arabarts.data.languages.Language;
import com.ralvatia.arabarts.data.languages.source.LanguageDataSource;
import com.ralvatia.arabarts.utils.PreferencesUtils;

public class LanguagePreferencesHelper implements LanguageDataSource {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static final String PREFERENCES_NAME = LanguagePersistenceContract.LangEntry.LANG_PREF_NAME;

    /**
     * The lint check is suppressed because the editor is kept in a field and committed later, in
     * updateLang, rather than right after edit().
     */
    @SuppressLint("CommitPrefEdits")
    public LanguagePreferencesHelper() {
        preferences = PreferencesUtils.getInstance(CustomApplication.getAppContext(), PREFERENCES_NAME).getPreferences();
        editor = preferences.edit();
    }

    @Override
    public void updateLang(String lang) {
        editor.putString(LanguagePersistenceContract.LangEntry.CURRENT_LANG, lang);
        // commit stores the value synchronously on the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }

    @Override
    public void getCurrentLang(LangCallback callback) {
        Language currentLanguage = new Language();
        // Falls back to null when no language has been saved, so callers get a Language whose
        // value is null, never a missing object.
        currentLanguage.setCurrentLang(preferences.getString(LanguagePersistenceContract.LangEntry.CURRENT_LANG, null));
        // The callback runs synchronously on the caller's thread, before this method returns.
        callback.onSuccess(currentLanguage);
    }
}
