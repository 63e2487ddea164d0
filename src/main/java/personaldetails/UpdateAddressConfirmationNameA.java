package personaldetails;

public final class UpdateAddressConfirmationNameA {
    /**
     * Holds the confirmation view model's fully qualified class name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.UpdateAddressConfirmationViewModel";
}
