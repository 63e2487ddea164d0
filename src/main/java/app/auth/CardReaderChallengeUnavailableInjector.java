/*
 * Declares the single method that injects dependencies into a
 * CardReaderChallengeUnavailableDialogFragment instance.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeUnavailableDialogFragment;

public interface CardReaderChallengeUnavailableInjector {
    void injectCardReaderChallengeUnavailableDialogFragment(CardReaderChallengeUnavailableDialogFragment fragment);
}
