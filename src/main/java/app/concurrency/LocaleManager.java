/*
 * Lazily created singleton that caches the locale, normalized language and country read from a
 * Context's configuration by updateFromConfig. It builds language tags from these unless an
 * override tag is set. Until updateFromConfig runs, the cached fields stay null and getLocale
 * returns null.
 */
package app.concurrency;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

public class LocaleManager {
    public static LocaleManager instance;
    public Locale locale;
    public String language;
    public String country;

    public String overrideTag;

    public static LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }

        return instance;
    }

    public void updateFromConfig(Context context) {
        Configuration config = context.getResources().getConfiguration();
        this.country = config.locale.getCountry();
        this.locale = config.getLocales().get(0);
        // Legacy codes are mapped to current ones: a configuration with language "iw" and country
        // "IL" yields the tag "he-IL".
        this.language = normalizeLanguage(this.locale.getLanguage());
    }

    public final String normalizeLanguage(String language) {
        if (language.equalsIgnoreCase("iw")) {
            // Hebrew has code "he" and not "iw"
            return "he";
        } else if (language.equalsIgnoreCase("in")) {
            // Indonesian has code "id" and not "in"
            return "id";
        } else if (language.equalsIgnoreCase("ji")) {
            // Yiddish has code "yi" and not "ji"
            return "yi";
        } else {
            // Do not modify any other languages
            return language;
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLanguageTag() {
        // A non-empty override wins; clearOverride, or setOverrideTag with null or "", falls back
        // to language-country.
        if (!TextUtils.isEmpty(overrideTag)) {
            return overrideTag;
        }

        return language + "-" + country;
    }

    public void clearOverride() {
        this.overrideTag = null;
    }

    public void setOverrideTag(String tag) {
        this.overrideTag = tag;
    }

    public String getInputLanguageTag(Context context) {
        InputMethodSubtype subtype =
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .getCurrentInputMethodSubtype();

        // Falls back to the default locale's bare language when no input method subtype is active.
        return subtype != null ? subtype.getLanguageTag() : Locale.getDefault().getLanguage();
    }
}
