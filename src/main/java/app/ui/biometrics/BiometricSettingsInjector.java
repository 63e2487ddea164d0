/*
 * Declares one method that injects dependencies into a BiometricSettingsFragment; the
 * implementation decides what gets supplied.
 */
package app.ui.biometrics;

import uk.co.zaldarix.mobile.ui.customer.biometrics.BiometricSettingsFragment;

/**************************************
 * BiometricSettingsInjector
 **************************************/
public interface BiometricSettingsInjector {
  void inject(BiometricSettingsFragment biometricSettingsFragment);
}
