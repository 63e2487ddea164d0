package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesRenameCurrentDeviceFragment;

/**
 * Entry point for member injection of ManageDevicesRenameCurrentDeviceFragment by its component.
 */
public interface ManageDevicesRenameCurrentDeviceFragment_GeneratedInjector {
  void inject(ManageDevicesRenameCurrentDeviceFragment fragment);
}
