/*
 * Holds a status view model class name in a static string field that is not final.
 */
package app.evdaria;

public final class EvdaRiaStatusNameHolder {
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaStatusViewModel";
}
