/*
 * Builds navigation directions that carry no arguments, one for each contact screen reachable from
 * the gambling support screen. Each direction wraps a single action id from R.
 */
package app.gambling;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class GamblingSupportNavigation {
    @NonNull
    public static NavDirections toGamblingSupportContactGamcareFragment() {
        // Each call returns a new ActionOnlyNavDirections. Navigating with it fires the action
        // with an empty arguments bundle, so the target screen receives no arguments.
        return new ActionOnlyNavDirections(R.id.action_gamblingSupportFragment_to_gamblingSupportContactGamcareFragment);
    }

    @NonNull
    public static NavDirections toGamblingSupportContactNationwideFragment() {
        return new ActionOnlyNavDirections(R.id.action_gamblingSupportFragment_to_gamblingSupportContactNationwideFragment);
    }

    @NonNull
    public static NavDirections toGamblingSupportContactSamaritansFragment() {
        return new ActionOnlyNavDirections(R.id.action_gamblingSupportFragment_to_gamblingSupportContactSamaritansFragment);
    }
}
