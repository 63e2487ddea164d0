/*
 * Declares the single method that injects dependencies into a SettingsManageDeviceListFragment.
 */
package managedevice;

import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListFragment;

public interface SettingsManageDeviceListInjector {
  void inject(SettingsManageDeviceListFragment fragment);
}
