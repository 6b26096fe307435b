package com.galtenex.lmsapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language the user chose (a language code such as "en") and applies it to the
 * resources.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the saved language, or defaultLanguage when none was chosen yet.
     */
    public static void onCreate(Context context, String defaultLanguage) {
        setLocale(context, getPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage));
    }

    /**
     * The saved language code, or null before any was saved.
     */
    public static String getLanguage(Context context) {
        return getPreferences(context).getString(SELECTED_LANGUAGE, null);
    }

    /**
     * Saves the language and switches the app's resources to it. Screens already shown keep their
     * text until they are created again.
     */
    public static void setLocale(Context context, String language) {
        getPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
