package com.talvator.smart.single;

import com.talvator.smart.application.MyApplication;

import java.util.Locale;

/**
 * Tells whether the app currently shows Chinese text (used to pick the push message language).
 */
public class CurrentAPPLanguage {

    private static CurrentAPPLanguage instance;

    private CurrentAPPLanguage() {
    }

    /**
     * Lazily creates the only instance. The class keeps no state of its own.
     */
    public static CurrentAPPLanguage getInstance() {
        if (instance == null) {
            synchronized (CurrentAPPLanguage.class) {
                if (instance == null) {
                    instance = new CurrentAPPLanguage();
                }
            }
        }
        return instance;
    }

    /**
     * The app's current locale, falling back to the default locale before the app context exists.
     */
    private Locale getLocale() {
        if (MyApplication.applicationContext != null) {
            // Reads the locale of the app's resources, so it follows the app's configuration.
            return MyApplication.applicationContext.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }

    public boolean isZh() {
        Locale locale = getLocale();
        // Only the language is compared, so zh_CN, zh_TW and zh_HK all count as Chinese. A null
        // locale counts as not Chinese.
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
