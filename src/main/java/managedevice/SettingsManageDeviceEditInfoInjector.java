/*
 * Declares the single method that injects dependencies into a
 * SettingsManageDeviceEditInfoFragment.
 */
package managedevice;

import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceEditInfoFragment;

public interface SettingsManageDeviceEditInfoInjector {
  void inject(SettingsManageDeviceEditInfoFragment fragment);
}
