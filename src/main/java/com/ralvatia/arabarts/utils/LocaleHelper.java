package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.ralvatia.arabarts.data.languages.Language;
import com.ralvatia.arabarts.data.languages.source.LanguageDataSource;
import com.ralvatia.arabarts.data.languages.source.LanguageRepository;
import com.ralvatia.arabarts.data.languages.source.locale.LanguageLocaleDataSource;

import java.util.Locale;

/**
 * Keeps the chosen language in the language store ("language" preferences, key "currentLang")
 * and applies it to a context's configuration, so texts and the layout direction follow it.
 */
public class LocaleHelper {

    /**
     * Wraps a base context in the saved language. Nothing is written, so with no saved choice the
     * device language keeps being followed.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /**
     * The saved language code, or the device language when none has been saved yet.
     */
    public static String getLanguage(Context context) {
        final String[] language = {Locale.getDefault().getLanguage()};
        getLanguageRepository().getCurrentLang(new LanguageDataSource.LangCallback() {
            @Override
            public void onSuccess(Language savedLanguage) {
                // The store answers synchronously, so the value is set before the return below.
                if (savedLanguage.getCurrentLang() != null)
                    language[0] = savedLanguage.getCurrentLang();
            }
        });
        return language[0];
    }

    /**
     * Saves the language and returns the context wrapped in it. Screens already open keep their
     * language until they are recreated.
     */
    public static Context setLocale(Context context, String language) {
        getLanguageRepository().updateLang(language);
        return updateResources(context, language);
    }

    private static LanguageRepository getLanguageRepository() {
        return LanguageRepository.getInstance(LanguageLocaleDataSource.getInstance());
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // "ar" gives a right-to-left layout, every other language left-to-right.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
