/*
 * The Hilt error fragment casts its generated component to this interface to inject the error
 * fragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeErrorFragment;

public interface CardReaderChallengeErrorInjector {
    void injectCardReaderChallengeErrorFragment(CardReaderChallengeErrorFragment fragment);
}
