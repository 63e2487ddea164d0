package managedevice;

/**
 * This mirrors SettingsManageDeviceListViewModelKey, and its field is not final.
 */
public final class SettingsManageDeviceListViewModelTag {
  /**
   * The fully qualified name of the ViewModel.
   */
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListViewModel";
}
