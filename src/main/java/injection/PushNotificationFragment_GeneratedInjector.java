package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.PushNotificationFragment;

/**
 * Entry point for member injection of PushNotificationFragment by its component.
 */
public interface PushNotificationFragment_GeneratedInjector {
  void inject(PushNotificationFragment fragment);
}
