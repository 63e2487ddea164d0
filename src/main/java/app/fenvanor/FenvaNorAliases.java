package app.fenvanor;

public final class FenvaNorAliases {

    /**
     * Holds the same string as FenvaNorNames.viewModelClassName; each is reassignable
     * separately.
     */
    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.customer.fenvanor.FenvaNorViewModel";
}
