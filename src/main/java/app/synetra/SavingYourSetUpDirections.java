/*
 * Static factories for the three navigation actions leaving the saving-your-setup destination, to
 * the error, what's-changed and selfie-error-logout destinations named in their ids. Each returns
 * ActionOnlyNavDirections holding only the action id, with no argument bundle.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SavingYourSetUpDirections {
  @NonNull
  public static NavDirections toSyneTraErrorFragment() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSavingYourSetUp_Fragment_to_syneTraErrorFragment);
  }

  @NonNull
  public static NavDirections toWhatsChangedChapterOne() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSavingYourSetUp_to_syneTraWhatsChangedChapterOne);
  }

  @NonNull
  public static NavDirections toSelfieErrorLogout() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSavingYourSetUp_to_selfieErrorLogoutFragment);
  }
}
