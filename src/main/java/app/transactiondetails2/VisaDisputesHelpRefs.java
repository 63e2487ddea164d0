/*
 * Same class name as VisaDisputesHelpNames, in a separate non-final static field.
 */
package app.transactiondetails2;

public final class VisaDisputesHelpRefs {
    public static String visaDisputesHelpRef =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.VisaDisputesHelpViewModel";
}
