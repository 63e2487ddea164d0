/*
 * Assigns an analytics tracker to a dialog fragment's analyticsHelper field by hand.
 */
package app.synetra;

import analytics2.AnalyticsTracker;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatIsInternetBankDialogFragment;

public final class WhatIsInternetBankDialogBinder {
    public static void setCallbacks(SyneTraWhatIsInternetBankDialogFragment fragment, AnalyticsTracker analyticsTracker) {
        // Stored as given, so a null tracker leaves the field null.
        fragment.analyticsHelper = analyticsTracker;
    }
}
