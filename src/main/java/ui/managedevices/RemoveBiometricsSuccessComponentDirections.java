package ui.managedevices;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Navigation back to the manage-devices chapter after a device could not be deregistered.
 */
public class RemoveBiometricsSuccessComponentDirections {
  @NonNull
  public static NavDirections actionToManageDevicesChapter() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesChapterFragment);
  }
}
