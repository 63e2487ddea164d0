/*
 * Declares the single method that injects dependencies into a ForgottenPassnumberFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberFragment;

public interface ForgottenPassnumberInjector {
    void injectForgottenPassnumberFragment(ForgottenPassnumberFragment fragment);
}
