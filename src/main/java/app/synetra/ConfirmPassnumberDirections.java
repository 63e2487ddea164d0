/*
 * Supplies navigation actions for the confirm-passnumber screen: one goes back to passnumber
 * creation and one targets the confirm-passnumber action id.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.di.SyneTraDirections;

import co.uk.Nationwide.Mobile.R;

public class ConfirmPassnumberDirections {
    @NonNull
    public static NavDirections toCreatePassnumber() {
        // Delegates to SyneTraDirections, so that class defines the actual action.
        return SyneTraDirections.toCreatePassnumber();
    }

    /**
     * Returns a new action without arguments on each call.
     */
    @NonNull
    public static NavDirections toConfirmPassnumber() {
        return new ActionOnlyNavDirections(R.id.action_confirm_passnumber_fragment);
    }
}
