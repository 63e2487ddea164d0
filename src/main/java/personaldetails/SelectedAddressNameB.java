package personaldetails;

public final class SelectedAddressNameB {
    /**
     * Holds the selected address view model's fully qualified name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.SelectedAddressViewModel";
}
