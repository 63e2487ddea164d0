/*
 * Declares the single method a generated component exposes to inject the what-is-internet-bank
 * dialog fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatIsInternetBankDialogFragment;

public interface WhatIsInternetBankDialogInjector {
    void injectWhatIsInternetBankDialog(SyneTraWhatIsInternetBankDialogFragment syneTraWhatIsInternetBankDialogFragment);
}
