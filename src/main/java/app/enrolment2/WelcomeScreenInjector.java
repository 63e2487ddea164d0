/*
 * Declares the hook that supplies the welcome screen fragment with its dependencies.
 */
package app.enrolment2;

import uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenFragment;

public interface WelcomeScreenInjector {

    void injectWelcomeScreen(WelcomeScreenFragment fragment);
}
