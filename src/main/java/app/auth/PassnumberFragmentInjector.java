package app.auth;

import app.di.MainActivityOverlay;
import app.util3.DynatraceTracker;

import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment;

public final class PassnumberFragmentInjector {
    /**
     * Despite the name, this sets only biometricAuthManager; no factory is assigned.
     */
    public static void injectViewModelFactory(PassnumberFragment fragment, BiometricAuthManager biometricAuthManager) {
        fragment.biometricAuthManager = biometricAuthManager;
    }

    public static void injectNavigator(PassnumberFragment fragment, MainActivityOverlay navigator) {
        fragment.navigator = navigator;
    }

    /**
     * The analytics method writes the fragment's dynatraceTracker field.
     */
    public static void injectAnalytics(PassnumberFragment fragment, DynatraceTracker dynatraceTracker) {
        fragment.dynatraceTracker = dynatraceTracker;
    }
}
