/*
 * Contract for saving a language string and reading it back through a callback that receives a
 * Language.
 */
package com.ralvatia.arabarts.data.languages.source;

import com.ralvatia.arabarts.data.languages.Language;

public interface LanguageDataSource {

    interface LangCallback {
        void onSuccess(Language language);
    }


    void updateLang(String lang);

    void getCurrentLang(LangCallback callback);


}
