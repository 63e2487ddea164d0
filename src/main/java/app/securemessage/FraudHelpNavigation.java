package app.securemessage;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Creates NavDirections instances which can be passed to a
 * {@link androidx.navigation.NavController}.
 */
public class FraudHelpNavigation {
  @NonNull
  public static NavDirections toManageCardsNavigationGraphAction() {
    // Carries no arguments; the action id must exist in the navigation graph resources.
    return new ActionOnlyNavDirections(R.id.action_getFraudHelpScreen_to_manageCardsNavigationGraph);
  }
}
