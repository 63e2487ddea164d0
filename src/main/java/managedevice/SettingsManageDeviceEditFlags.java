/*
 * Feature switch whose isEnabled always returns true, with no condition checked.
 */
package managedevice;

public final class SettingsManageDeviceEditFlags {
  public static boolean isEnabled() {
    return true;
  }
}
