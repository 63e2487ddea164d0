/*
 * Declares the single method that injects dependencies into a given
 * SettingsManageSelectedDeviceDetailsFragment instance.
 */
package managedevice;

import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageSelectedDeviceDetailsFragment;

public interface SettingsManageSelectedDeviceDetailsInjector {
  void inject(SettingsManageSelectedDeviceDetailsFragment fragment);
}
