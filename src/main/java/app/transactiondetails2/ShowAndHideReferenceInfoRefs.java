/*
 * Same class name as ShowAndHideReferenceInfoNames, kept in a separate non-final static field.
 */
package app.transactiondetails2;

public final class ShowAndHideReferenceInfoRefs {
    public static String showAndHideReferenceInfoRef =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.ShowAndHideReferenceInfoViewModel";
}
