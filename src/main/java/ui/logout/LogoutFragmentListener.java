/*
 * Single-method callback that hands a LogoutFragment to its implementer.
 */
package ui.logout;

import uk.co.zaldarix.mobile.ui.customer.logout.LogoutFragment;

public interface LogoutFragmentListener {

    void onLogout(LogoutFragment fragment);
}
