package app.auth;

import app.di.MainActivityOverlay;
import app.util3.DynatraceTracker;

import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment;

public final class PassnumberFragmentInjector {
    /**
     * Despite the name, this sets only biometricPrompt; no factory is assigned.
     */
    public static void injectViewModelFactory(PassnumberFragment fragment, BiometricAuthManager biometricAuthManager) {
        fragment.biometricPrompt = biometricAuthManager;
    }

    public static void injectNavigator(PassnumberFragment fragment, MainActivityOverlay navigator) {
        fragment.bottomNavController = navigator;
    }

    /**
     * The analytics method writes the fragment's dynatraceWrapper field.
     */
    public static void injectAnalytics(PassnumberFragment fragment, DynatraceTracker dynatraceTracker) {
        fragment.dynatraceWrapper = dynatraceTracker;
    }
}
