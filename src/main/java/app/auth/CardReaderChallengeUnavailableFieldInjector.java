/*
 * Assigns the given analytics tracker directly to the unavailable dialog fragment's
 * analyticsHelper field, replacing any earlier value.
 */
package app.auth;

import analytics2.AnalyticsTracker;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeUnavailableDialogFragment;

public final class CardReaderChallengeUnavailableFieldInjector {
    public static void injectFactory(CardReaderChallengeUnavailableDialogFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsHelper = analyticsTracker;
    }
}
