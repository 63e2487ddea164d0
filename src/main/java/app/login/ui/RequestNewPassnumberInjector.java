/*
 * Declares one injection hook taking a RequestNewPassnumberFragment instance to fill.
 */
package app.login.ui;

import uk.co.zaldarix.mobile.ui.security.login.RequestNewPassnumberFragment;

public interface RequestNewPassnumberInjector {
    void injectRequestNewPassnumberFragment(RequestNewPassnumberFragment fragment);
}
