/*
 * The Hilt challenge fragment casts its generated component to this interface to inject the
 * fragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeFragment;

public interface CardReaderChallengeInjector {
    void injectCardReaderChallengeFragment(CardReaderChallengeFragment fragment);
}
