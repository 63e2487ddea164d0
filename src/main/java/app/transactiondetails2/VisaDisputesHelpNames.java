/*
 * Holds the fully qualified VisaDisputesHelpViewModel class name as a non-final static string.
 */
package app.transactiondetails2;

public final class VisaDisputesHelpNames {
    public static String visaDisputesHelpName =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.VisaDisputesHelpViewModel";
}
