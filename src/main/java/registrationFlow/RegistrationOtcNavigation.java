/*
 * Supplies argument-free NavDirections for two navigation actions; each method wraps its own
 * generated action id in a new ActionOnlyNavDirections on every call, so no instance is shared.
 */
package registrationFlow;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class RegistrationOtcNavigation {

    @NonNull
    public static NavDirections toOneTimeCodeSuccess() {
        return new ActionOnlyNavDirections(R.id.action_registrationOTCScreen_to_registrationOneTimeCodeSuccessScreen);
    }

    @NonNull
    public static NavDirections toNotRightMobileNumber() {
        return new ActionOnlyNavDirections(R.id.action_registrationOTCScreen_to_registrationNotRightMobileNumberFragment);
    }
}
