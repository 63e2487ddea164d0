/*
 * Holds the view model's fully qualified class name in a public, non-final static field.
 */
package app.fenvanor;

public final class FenvaNorNames {

    public static String viewModelClassName =
        "uk.co.zaldarix.mobile.ui.customer.fenvanor.FenvaNorViewModel";
}
