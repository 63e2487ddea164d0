package personaldetails;

public final class LookupAddressListNameA {
    /**
     * Holds the address list view model's fully qualified name as text.
     */
    public static String viewModelName =
            "uk.co.zaldarix.mobile.ui.customer.personaldetails.LookupAddressListViewModel";
}
