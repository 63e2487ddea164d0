package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * A navigation action of the lost-or-stolen journey with its arguments.
 */
final class LostOrStolenActions {
  private LostOrStolenActions() {}

  @NonNull
  static NavDirections action(final int actionId, @NonNull final Bundle args) {
    return new NavDirections() {
      @Override
      public int getActionId() {
        return actionId;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return args;
      }
    };
  }

  /** The error screen, whose toolbar shows [data]. */
  @NonNull
  static NavDirections error(int actionId, @NonNull String data) {
    Bundle args = new Bundle();
    args.putString("data", data);
    return action(actionId, args);
  }
}
