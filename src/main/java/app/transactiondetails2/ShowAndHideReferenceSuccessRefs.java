/*
 * Same class name as ShowAndHideReferenceSuccessNames, kept in a separate non-final static field.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceSuccessRefs {
    public static String showAndHideReferenceSuccessRef =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceSuccessViewModel";
}
