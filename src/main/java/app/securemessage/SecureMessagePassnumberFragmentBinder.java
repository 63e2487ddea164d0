/*
 * Injects a BiometricAuthManager by assigning it straight to the fragment's biometricPrompt field,
 * overwriting any earlier value.
 */
package app.securemessage;

import app.auth.BiometricAuthManager;

import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberFragment;

public final class SecureMessagePassnumberFragmentBinder {
  public static void bindFragmentDependency(
      SecureMessagePassnumberFragment target, BiometricAuthManager biometricPromptInstance) {
    target.biometricPrompt = biometricPromptInstance;
  }
}
