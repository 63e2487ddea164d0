/*
 * Supplies the four navigation actions out of the marketing-preference screen: to enrolment
 * complete, push notification setup, biometric setup and the manage-devices rename screen. Each
 * wraps one action id and carries no arguments.
 */
package app.security.marketing;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class MarketingPreferenceDirections {
    @NonNull
    public static NavDirections toEnrolmentCompleteFragment() {
        // Each call builds a new ActionOnlyNavDirections that holds only the action id, so no
        // destination arguments can be passed through these methods.
        return new ActionOnlyNavDirections(R.id.action_marketingPreferenceFragment_to_enrolmentCompleteFragment);
    }

    @NonNull
    public static NavDirections toPushNotificationFragment() {
        return new ActionOnlyNavDirections(R.id.action_marketingPreferenceFragment_to_pushNotificationFragment);
    }

    @NonNull
    public static NavDirections toSetupBiometricFragment() {
        return new ActionOnlyNavDirections(R.id.action_marketingPreferenceFragment_to_setupBiometricFragment);
    }

    @NonNull
    public static NavDirections toManageDevicesChangeNameFragment() {
        return new ActionOnlyNavDirections(R.id.action_marketingPreferenceFragment_to_manageDevicesChangeNameFragment);
    }
}
