/*
 * Declares the single method that injects a ResetPassnumberFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.ResetPassnumberFragment;

public interface ResetPassnumberInjector {
    void injectResetPassnumber(ResetPassnumberFragment fragment);
}
