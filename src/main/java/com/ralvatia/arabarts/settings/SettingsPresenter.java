/*
 * Forwards settings actions from the view to LanguageRepository. The constructor registers the
 * presenter with its view, so creating the presenter is what wires the pair together.
 */
package com.ralvatia.arabarts.settings;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.languages.Language;
import com.ralvatia.arabarts.data.languages.source.LanguageDataSource;
import com.ralvatia.arabarts.data.languages.source.LanguageRepository;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class SettingsPresenter implements SettingsContract.Presenter{

    private final LanguageRepository languageRepository;
    private final SettingsContract.View settingsView;
    private final UserRepository userRepository;

    public SettingsPresenter(@NonNull LanguageRepository languageRepository,
                             @NonNull UserRepository userRepository,
                             @NonNull SettingsContract.View settingsView) {
        this.languageRepository = languageRepository;
        this.settingsView = settingsView;
        this.userRepository = userRepository;

        // Once the constructor returns, the view already holds this presenter, so no separate
        // setPresenter call is needed.
        settingsView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateLang(String lang) {
        // The language code, for example "ar" or "en", is passed through unchanged; what storing
        // it means is left to the repository.
        languageRepository.updateLang(lang);
    }

    @Override
    public void logOut() {

    }

    @Override
    public void getLang() {
        languageRepository.getCurrentLang(new LanguageDataSource.LangCallback() {
            @Override
            public void onSuccess(Language items) {

            }
        });
    }
}
