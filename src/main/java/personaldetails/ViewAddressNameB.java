package personaldetails;

public final class ViewAddressNameB {
    /**
     * Holds the address view model's fully qualified class name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.ViewAddressViewModel";
}
