/*
 * Injection method that the challenge-failed base's generated component must implement.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraChallengeFailedErrorFragment;

public interface ChallengeFailedInjector {
    void injectChallengeFailed(SyneTraChallengeFailedErrorFragment fragment);
}
