package com.valvirex.android.utils;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The language the app shows its texts in.
 */
public class LanguageSettings {

    private static final LanguageSettings INSTANCE = new LanguageSettings();

    private LanguageSettings() {
    }

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    /** The language code of the app's current locale, e.g. "en" or "zh". */
    public String getCurrentLanguage(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return locale.getLanguage();
    }
}
