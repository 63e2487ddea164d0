/*
 * Feature switch whose isEnabled always returns true, with no condition checked.
 */
package managedevice;

public final class SettingsManageDeviceListFlags {
  public static boolean isEnabled() {
    return true;
  }
}
