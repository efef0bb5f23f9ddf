/*
 * Holds one language string that may be null; the no-argument constructor leaves it null, the same
 * value the preferences reader gives when nothing is stored.
 */
package com.ralvatia.arabarts.data.languages;

import androidx.annotation.Nullable;

public final class Language {

    @Nullable
    private String currentLang;

    public Language(String currentLang) {
        this.currentLang = currentLang;
    }

    public Language() {
        this(null);
    }

    @Nullable
    public String getCurrentLang() {
        return currentLang;
    }

    public void setCurrentLang(@Nullable String currentLang) {
        this.currentLang = currentLang;
    }
}
