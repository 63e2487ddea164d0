package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageOtherDevicesFragment;

/**
 * Entry point for member injection of ManageOtherDevicesFragment by its component.
 */
public interface ManageOtherDevicesFragment_GeneratedInjector {
  void inject(ManageOtherDevicesFragment fragment);
}
