/*
 * Static factories that return NavDirections for the two navigation actions leaving the
 * expired-message interstitial screen.
 */
package app.securemessage;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Creates NavDirections instances which can be passed to a
 * {@link androidx.navigation.NavController}.
 */
public class SecureMessageNavigationActions {
  /**
   * Each call returns a new ActionOnlyNavDirections that holds only the action id, with no
   * arguments.
   */
  @NonNull
  public static NavDirections toCheckForNewMessagesAction() {
    return new ActionOnlyNavDirections(R.id.action_expiredMessageInterstitialScreen_to_checkForNewAndExpiredMessagesScreen);
  }

  @NonNull
  public static NavDirections toAccountNavigationGraphAction() {
    return new ActionOnlyNavDirections(R.id.action_expiredMessageInterstitialScreen_to_account_navigation_graph);
  }
}
