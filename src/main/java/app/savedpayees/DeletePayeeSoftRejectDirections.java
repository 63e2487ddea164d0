/*
 * Builds navigation directions from the soft-reject screen to the delete-payee success screen,
 * carrying only the action id and no arguments.
 */
package app.savedpayees;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class DeletePayeeSoftRejectDirections {
    @NonNull
    public static NavDirections toDeletePayeeSuccessFragment() {
        return new ActionOnlyNavDirections(R.id.action_deletePayeeSoftRejectFragment_to_deletePayeeSuccessFragment);
    }
}
