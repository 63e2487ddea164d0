/*
 * Declares the single method that injects dependencies into a PassnumberFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment;

public interface PassnumberInjector {
    void injectPassnumberFragment(PassnumberFragment fragment);
}
