package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import app.di.LostOrStolenDirections;
import co.uk.Nationwide.Mobile.R;
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction;

/**
 * Directions out of the report-lost-or-stolen screen: confirming the report, its error screen, and
 * ordering a new card for a damaged one.
 */
public class ReportLostOrStolenFragmentDirections {
  @NonNull
  public static NavDirections toConfirm(int cardIndex, @NonNull CardAction cardAction) {
    Bundle args = new Bundle();
    args.putInt("cardIndex", cardIndex);
    args.putSerializable("cardAction", cardAction);
    return LostOrStolenActions.action(R.id.reportLostOrStolenToConfirm, args);
  }

  @NonNull
  public static NavDirections reportLostOrStolenToErrorFragment(@NonNull String data) {
    return LostOrStolenActions.error(R.id.reportLostOrStolenToErrorFragment, data);
  }

  @NonNull
  public static NavDirections toLostOrStolenOutcome(int cardIndex, @Nullable String accountType) {
    return LostOrStolenDirections.toOrderNewCard(cardIndex, accountType);
  }
}
