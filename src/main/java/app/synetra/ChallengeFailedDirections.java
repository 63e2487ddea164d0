/*
 * Builds navigation actions without arguments that leave the challenge-failed error screen, going
 * either to the saving-your-setup screen or to the selfie-error logout screen.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class ChallengeFailedDirections {
    /**
     * Each call returns a new ActionOnlyNavDirections that carries only the action id.
     */
    @NonNull
    public static NavDirections toSavingYourSetUp() {
        return new ActionOnlyNavDirections(R.id.action_syneTraChallengeFailedError_to_syneTraSavingYourSetUp);
    }

    @NonNull
    public static NavDirections toSelfieErrorLogout() {
        return new ActionOnlyNavDirections(R.id.action_syneTraChallengeFailedError_to_selfieErrorLogout);
    }
}
