/*
 * Holds the educational carousel view model's fully qualified class name.
 */
package app.synetra;

public final class EducationalCarouselViewModelName {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraEducationalCarouselViewModel";
}
