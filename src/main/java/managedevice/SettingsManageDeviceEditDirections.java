/*
 * Builds the navigation action from the device edit-info screen to the device list screen, with no
 * arguments passed along.
 */
package managedevice;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SettingsManageDeviceEditDirections {
  @NonNull
  public static NavDirections toListFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsManageDeviceEditInfoFragment_to_settingsManageDeviceListFragment);
  }
}
