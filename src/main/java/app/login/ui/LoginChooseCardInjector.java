/*
 * LoginChooseCardHiltBase.inject() casts the Hilt component to this interface and calls it.
 */
package app.login.ui;

import uk.co.zaldarix.mobile.ui.security.login.LoginChooseCardFragment;

public interface LoginChooseCardInjector {
    void injectChooseCardFragment(LoginChooseCardFragment loginChooseCardFragment);
}
