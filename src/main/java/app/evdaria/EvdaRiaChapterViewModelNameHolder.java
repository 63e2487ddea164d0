package app.evdaria;

public final class EvdaRiaChapterViewModelNameHolder {
    /**
     * Duplicates EvdaRiaChapterNameHolder's string; keep both in step if the class moves.
     */
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaChapterViewModel";
}
