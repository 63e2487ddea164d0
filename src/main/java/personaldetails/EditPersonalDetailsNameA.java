package personaldetails;

/**
 * Holds the view model's fully qualified class name as plain text.
 */
public final class EditPersonalDetailsNameA {
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.EditPersonalDetailsViewModel";
}
