/*
 * Holds a fully qualified class name string in a public static field that is not final, so any
 * code can reassign it.
 */
package app.evdaria;

public final class EvdaRiaChapterNameHolder {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaChapterViewModel";
}
