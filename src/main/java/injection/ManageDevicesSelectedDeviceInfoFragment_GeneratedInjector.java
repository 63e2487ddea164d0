package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesSelectedDeviceInfoFragment;

/**
 * Entry point for member injection of ManageDevicesSelectedDeviceInfoFragment by its component.
 */
public interface ManageDevicesSelectedDeviceInfoFragment_GeneratedInjector {
  void inject(ManageDevicesSelectedDeviceInfoFragment fragment);
}
