package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesChapterFragment;

/**
 * Entry point for member injection of ManageDevicesChapterFragment by its component.
 */
public interface ManageDevicesChapterFragment_GeneratedInjector {
  void inject(ManageDevicesChapterFragment fragment);
}
