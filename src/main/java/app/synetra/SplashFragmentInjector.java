/*
 * Declares an injection method that takes the splash fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashFragment;

public interface SplashFragmentInjector {
    void injectSplash(SyneTraSplashFragment fragment);
}
