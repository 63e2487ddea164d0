/*
 * Each static setter writes one value straight into a public field of the given fragment, with no
 * null checks on either argument.
 */
package app.login.ui;

import app.auth.BiometricAuthManager;
import app.navigation2.Navigator2;

import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberFragment;

/**
 * Assigns injected dependencies to {@link LoginPassnumberFragment}.
 */
public final class PassnumberFragmentFieldSetters {
    /**
     * The BiometricAuthManager is stored in the field named biometricPrompt.
     */
    public static void setBiometricPrompt(LoginPassnumberFragment instance, BiometricAuthManager biometricAuth) {
        instance.biometricPrompt = biometricAuth;
    }

    /**
     * Despite the method name, this assigns the navigator field.
     */
    public static void setFragmentIdentity(LoginPassnumberFragment instance, Navigator2 navigator) {
        instance.navigator = navigator;
    }
}
