/*
 * Holds the fully qualified ShowAndHideReferenceInfoViewModel class name as a non-final static
 * string.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceInfoNames {
    public static String showAndHideReferenceInfoName =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceInfoViewModel";
}
