/*
 * Declares the single method that injects dependencies into a Passnumber2StepFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.Passnumber2StepFragment;

public interface Passnumber2StepInjector {
    void injectPassnumber2StepFragment(Passnumber2StepFragment fragment);
}
