/*
 * Builds the single navigation action out of the removing-data screen to the removal success
 * screen: a new ActionOnlyNavDirections with no arguments, for an id in the generated R class.
 */
package sydatix;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class RemovingBiometricsDataFragmentDirections {
    @NonNull
    public static NavDirections toRemoveBiometricsSuccessFragment() {
        return new ActionOnlyNavDirections(R.id.action_removingBiometricsDataFragment_to_removeBiometricsSuccessFragment);
    }

}
