/*
 * Supplies the navigation action from the payment-sent screen to the syneTraPrompt destination, as
 * NavDirections that carry no arguments.
 */
package app.payments.submission;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class PaymentSentDirections {
    @NonNull
    public static NavDirections toSyneTraPrompt() {
        return new ActionOnlyNavDirections(R.id.action_paymentSentScreen_to_syneTraPrompt);
    }
}
