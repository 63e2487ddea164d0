package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesDeregisterErrorFragment;

/**
 * Entry point for member injection of ManageDevicesDeregisterErrorFragment by its component.
 */
public interface ManageDevicesDeregisterErrorFragment_GeneratedInjector {
  void inject(ManageDevicesDeregisterErrorFragment fragment);
}
