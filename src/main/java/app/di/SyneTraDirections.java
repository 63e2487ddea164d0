/*
 * Offers one factory that returns a navigation action carrying only its action id and an empty
 * argument Bundle.
 */
package app.di;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SyneTraDirections {
  @NonNull
  public static NavDirections toCreatePassnumber() {
    return new ActionOnlyNavDirections(R.id.action_syneTraInfo_to_createPassnumber_Fragment);
  }
}
