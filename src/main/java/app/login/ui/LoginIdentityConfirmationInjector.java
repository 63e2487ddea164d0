/*
 * LoginIdentityConfirmationHiltBase.inject() casts the Hilt component to this interface and calls
 * it.
 */
package app.login.ui;

import uk.co.zaldarix.mobile.ui.security.login.LoginIdentityConfirmationFragment;

public interface LoginIdentityConfirmationInjector {
    void injectConfirmationFragment(LoginIdentityConfirmationFragment confirmationFragment);
}
