/*
 * Static setters that store dependencies into public fields of an AccountListFragment. One assigns
 * the ReviewPrompt to appReviewManager, the other assigns the MainActivityOverlay to
 * bottomNavController.
 */
package accounts2;

import app.di.MainActivityOverlay;

import app.fingerprint.ReviewPrompt;

import uk.co.zaldarix.mobile.ui.accounts.AccountListFragment;

public final class AccountListFragmentInjector {

    public static void injectViewModelFactory(
            AccountListFragment accountListFragment, ReviewPrompt appReviewManager) {
        accountListFragment.appReviewManager = appReviewManager;
    }

    public static void injectFragmentDependency(
            AccountListFragment bottomNavController, MainActivityOverlay bottomNavControllerImpl) {
        bottomNavController.bottomNavController = bottomNavControllerImpl;
    }
}
