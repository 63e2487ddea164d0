/*
 * Holds the fully qualified ShowAndHideReferenceSuccessViewModel class name as a non-final static
 * string.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceSuccessNames {
    public static String showAndHideReferenceSuccessName =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceSuccessViewModel";
}
