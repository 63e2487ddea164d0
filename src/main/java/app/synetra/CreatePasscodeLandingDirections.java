/*
 * Supplies the action without arguments from the create-passcode landing screen to the
 * create-passcode info screen.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class CreatePasscodeLandingDirections {
    @NonNull
    public static NavDirections toCreatePasscodeInfo() {
        return new ActionOnlyNavDirections(R.id.action_createPasscodeLanding_to_createPasscodeInfo_Fragment);
    }
}
