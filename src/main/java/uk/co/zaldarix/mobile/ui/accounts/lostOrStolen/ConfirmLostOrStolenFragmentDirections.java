package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction;

/**
 * Directions out of the confirm screen: the pre-confirm (security) step, or its error screen.
 */
public class ConfirmLostOrStolenFragmentDirections {
  @NonNull
  public static NavDirections confirmLostOrStolenFragmentToPreConfirmLostOrStolenFragment(int cardIndex,
      @NonNull CardAction cardAction) {
    Bundle args = new Bundle();
    args.putInt("cardIndex", cardIndex);
    args.putSerializable("cardAction", cardAction);
    return LostOrStolenActions.action(R.id.confirmLostOrStolenToPreConfirm, args);
  }

  @NonNull
  public static NavDirections confirmLostOrStolenToErrorFragment(@NonNull String data) {
    return LostOrStolenActions.error(R.id.confirmLostOrStolenToErrorFragment, data);
  }
}
