/*
 * Declares a single method that injects a ChooseCardFragment's dependencies.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.ChooseCardFragment;

public interface ChooseCardFragmentInjector {
    void injectChooseCardFragment(ChooseCardFragment fragment);
}
