/*
 * isVisaDisputesHelpEnabled returns true unconditionally; it reads no configuration or state.
 */
package app.transactiondetails2;

public final class VisaDisputesHelpFeatureFlags {
    public static boolean isVisaDisputesHelpEnabled() {
        return true;
    }
}
