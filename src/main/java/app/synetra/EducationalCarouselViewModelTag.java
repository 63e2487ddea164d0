/*
 * Holds the same educational carousel view model class name string.
 */
package app.synetra;

public final class EducationalCarouselViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.synetra.SyneTraEducationalCarouselViewModel";
}
