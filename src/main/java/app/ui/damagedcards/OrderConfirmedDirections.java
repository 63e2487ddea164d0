/*
 * Wraps the action id R.id.action_orderConfirmedFragment_manageCardsFragment in a new
 * ActionOnlyNavDirections, with no arguments, on every call to toManageCardsFragment().
 */
package app.ui.damagedcards;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class OrderConfirmedDirections {
  @NonNull
  public static NavDirections toManageCardsFragment() {
    return new ActionOnlyNavDirections(R.id.action_orderConfirmedFragment_manageCardsFragment);
  }
}
