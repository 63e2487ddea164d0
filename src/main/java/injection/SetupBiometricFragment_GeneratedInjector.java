package injection;

import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.SetupBiometricFragment;

/**
 * Entry point for member injection of SetupBiometricFragment by its component.
 */
public interface SetupBiometricFragment_GeneratedInjector {
  void inject(SetupBiometricFragment fragment);
}
