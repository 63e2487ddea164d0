package personaldetails;

public final class UpdateAddressConfirmationNameB {
    /**
     * Holds the confirmation view model's fully qualified class name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.UpdateAddressConfirmationViewModel";
}
