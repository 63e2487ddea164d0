package managedevice;

/**
 * This mirrors SettingsManageDeviceEditInfoViewModelKey, and its field is not final.
 */
public final class SettingsManageDeviceEditInfoViewModelTag {
  /**
   * The fully qualified name of the ViewModel.
   */
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceEditInfoViewModel";
}
