package app.evdaria;

public final class EvdaRiaStatusViewModelNameHolder {
    /**
     * Same value as EvdaRiaStatusNameHolder, but the two fields are separate variables.
     */
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaStatusViewModel";
}
