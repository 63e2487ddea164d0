/*
 * Builds the two navigation actions that leave the biometrics submenu, one to the account
 * biometrics screen and one to biometric settings. Each call returns a new ActionOnlyNavDirections
 * with no arguments, for an id in the generated R class.
 */
package sydatix;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class BiometricsSubMenuFragmentDirections {
    @NonNull
    public static NavDirections toAccountBiometricsFragment() {
        return new ActionOnlyNavDirections(R.id.action_biometricsSubMenuFragment_to_accountBiometricsFragment);
    }

    @NonNull
    public static NavDirections toBiometricSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_biometricsSubMenuFragment_to_biometricSettingsFragment);
    }

}
