/*
 * Builds the argument-free navigation action from the destination-account screen to the credit
 * card amount screen, using its action id.
 */
package accounts.link;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SelectDestinationAccountDirections {
    @NonNull
    public static NavDirections toEnterCreditCardAmountScreen() {
        return new ActionOnlyNavDirections(R.id.action_selectDestinationAccountScreen_to_enterCreditCardAmountScreen);
    }
}
