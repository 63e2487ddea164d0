/*
 * Builds navigation directions that carry no arguments, one per action leaving the gambling
 * settings screen. Each direction wraps a single action id from R.
 */
package app.gambling;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class GamblingSettingsNavigation {
    @NonNull
    public static NavDirections toGamblingSupportFragment() {
        // Each call returns a new ActionOnlyNavDirections. Navigating with it fires the action
        // with an empty arguments bundle.
        return new ActionOnlyNavDirections(R.id.GamblingSettingsFragmentToGamblingSupportFragment);
    }

    @NonNull
    public static NavDirections toConfirmGamblingSettingFragment() {
        return new ActionOnlyNavDirections(R.id.action_gamblingSettingsFragmentToConfirmGamblingSettingFragment);
    }

    @NonNull
    public static NavDirections toWhatWeDoBlockFragment() {
        return new ActionOnlyNavDirections(R.id.action_gamblingSettingsFragment_to_whatWeDoBlockFragment);
    }
}
