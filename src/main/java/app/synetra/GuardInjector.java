/*
 * Declares an injection method that takes the guard fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraGuardFragment;

public interface GuardInjector {
    void injectGuard(SyneTraGuardFragment fragment);
}
