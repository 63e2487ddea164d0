package balancetransfer.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions out of the credit-card balance transfer screen. Its one action carries no arguments:
 * the review screen reads the details that the screen submitted before navigating.
 */
public class DataManager {
    @NonNull
    public static NavDirections actionBalanceTransferScreenToBalanceTransferReviewScreen() {
        return new ActionOnlyNavDirections(R.id.action_balanceTransferScreen_to_balanceTransferReviewScreen);
    }
}
