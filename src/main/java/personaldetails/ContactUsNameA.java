package personaldetails;

public final class ContactUsNameA {
    /**
     * Holds the contact view model's fully qualified class name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.ContactUsViewModel";
}
