/*
 * Declares the hook that supplies the find-your-account fragment with its dependencies.
 */
package app.enrolment2;

import uk.co.zaldarix.mobile.ui.security.enrolment.FindYourAccountFragment;

public interface FindYourAccountInjector {

    void injectFindYourAccount(FindYourAccountFragment fragment);
}
