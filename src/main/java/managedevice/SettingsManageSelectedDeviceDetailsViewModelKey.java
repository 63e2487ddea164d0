/*
 * Holds the fully qualified ViewModel class name in a mutable static string.
 */
package managedevice;

public final class SettingsManageSelectedDeviceDetailsViewModelKey {
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageSelectedDeviceDetailsViewModel";
}
