package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesRenameOtherDeviceFragment;

/**
 * Entry point for member injection of ManageDevicesRenameOtherDeviceFragment by its component.
 */
public interface ManageDevicesRenameOtherDeviceFragment_GeneratedInjector {
  void inject(ManageDevicesRenameOtherDeviceFragment fragment);
}
