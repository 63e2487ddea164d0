/*
 * Builds navigation directions out of the account biometrics screen. Each method returns a new
 * ActionOnlyNavDirections with no arguments, for one action id in the generated R class, ready to
 * pass to a NavController.
 */
package sydatix;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class AccountBiometricsFragmentDirections {
    @NonNull
    public static NavDirections toSyneTraLandingFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountBiometricsFragment_to_syneTraLandingFragment);
    }

    @NonNull
    public static NavDirections toRemoveBiometricsFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountBiometricsFragment_to_removeBiometricsFragment);
    }

}
