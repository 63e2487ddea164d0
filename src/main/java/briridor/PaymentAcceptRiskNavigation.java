/*
 * Builds argument-free navigation directions for the app's resource action id that leads to the
 * payment cancellation fragment. Each call returns a new object.
 */
package briridor;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class PaymentAcceptRiskNavigation {

    @NonNull
    public static NavDirections paymentCancellationDirections() {
        return new ActionOnlyNavDirections(R.id.action_paymentAcceptRiskFragment_to_paymentCancellationFragment);
    }
}
