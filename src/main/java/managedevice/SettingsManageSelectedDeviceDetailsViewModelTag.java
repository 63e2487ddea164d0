package managedevice;

/**
 * This mirrors SettingsManageSelectedDeviceDetailsViewModelKey, and its field is not final.
 */
public final class SettingsManageSelectedDeviceDetailsViewModelTag {
  /**
   * The fully qualified name of the ViewModel.
   */
  public static String viewModelName = "uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageSelectedDeviceDetailsViewModel";
}
