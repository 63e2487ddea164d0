/*
 * Empty final class with only a public no-argument constructor.
 */
package managedevice;

public final class SettingsManageDeviceListDefaults {
  public SettingsManageDeviceListDefaults() {
  }
}
