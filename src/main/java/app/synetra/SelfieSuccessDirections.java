/*
 * Static factories for the three navigation actions out of the selfie-success destination, leading
 * to saving-your-setup, the selfie error logout and the challenge-failed error. Each wraps only
 * the action id in ActionOnlyNavDirections, so no arguments travel with it.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SelfieSuccessDirections {
  @NonNull
  public static NavDirections toSavingYourSetUpFragment() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSelfieSuccess_Fragment_to_syneTraSavingYourSetUp_Fragment);
  }

  @NonNull
  public static NavDirections toSelfieErrorLogoutFragment() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSelfieSuccess_Fragment_to_selfieErrorLogout_Fragment);
  }

  @NonNull
  public static NavDirections toChallengeFailedError() {
    return new ActionOnlyNavDirections(R.id.action_syneTraSelfieSuccess_to_syneTraChallengeFailedError);
  }
}
