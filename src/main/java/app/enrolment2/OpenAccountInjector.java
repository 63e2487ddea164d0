/*
 * Declares the hook OpenAccountBaseFragment.injectOnce calls to supply the open-account fragment's
 * dependencies.
 */
package app.enrolment2;

import uk.co.zaldarix.mobile.ui.security.enrolment.OpenAccountFragment;

public interface OpenAccountInjector {

    void injectOpenAccount(OpenAccountFragment fragment);
}
