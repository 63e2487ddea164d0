package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction;

/**
 * Directions out of the pre-confirm screen: the outcome screen for the reported card, or the error
 * screen.
 */
public class PreConfirmLostOrStolenFragmentDirections {
  @NonNull
  public static NavDirections toPreConfirm(@NonNull CardAction action, boolean showDescription) {
    Bundle args = new Bundle();
    args.putSerializable("action", action);
    args.putBoolean("showDescription", showDescription);
    return LostOrStolenActions.action(R.id.preConfirmLostOrStolenToSuccess, args);
  }

  @NonNull
  public static NavDirections reportLostOrStolenToErrorFragment(@NonNull String data) {
    return LostOrStolenActions.error(R.id.preConfirmLostOrStolenToErrorFragment, data);
  }
}
