package personaldetails;

public final class PersonalDetailsNameB {
    /**
     * Holds the view model's fully qualified class name as plain text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.PersonalDetailsViewModel";
}
