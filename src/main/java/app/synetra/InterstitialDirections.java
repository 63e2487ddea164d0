/*
 * Static factories for two navigation actions out of the don't-throw-card-reader destination, by
 * their resource ids. Each returns ActionOnlyNavDirections carrying only the action's id, with no
 * arguments.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class InterstitialDirections {
  @NonNull
  public static NavDirections toCompletedFragment() {
    return new ActionOnlyNavDirections(R.id.action_syneTraDontThrowCardReader__to_syneTraCompleted_Fragment);
  }

  @NonNull
  public static NavDirections toWhatIsInternetBank() {
    return new ActionOnlyNavDirections(R.id.action_syneTraDontThrowCardReader__to_syneTraWhatIsInternetBank_Fragment);
  }
}
