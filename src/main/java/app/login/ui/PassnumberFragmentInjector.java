/*
 * Declares one injection hook, which BaseHiltFragment.injectIfNeeded calls with itself.
 */
package app.login.ui;

import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberFragment;

public interface PassnumberFragmentInjector {
    void injectPassnumberFragment(LoginPassnumberFragment fragment);
}
