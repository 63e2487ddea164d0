/*
 * Builds the single navigation action out of the remove-biometrics screen: a new
 * ActionOnlyNavDirections with no arguments, for an id in the generated R class.
 */
package sydatix;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class RemoveBiometricsFragmentDirections {
    @NonNull
    public static NavDirections toRemovingBiometricsDataFragment() {
        return new ActionOnlyNavDirections(R.id.action_removeBiometricsFragment_to_removingBiometricsDataFragment);
    }

}
