/*
 * Assigns the given MainActivityOverlay to the fragment's bottomNavController field, so the
 * fragment holds that overlay from then on.
 */
package changeemail;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressFragment;

public final class ChangeEmailAddressFragmentBinder {
  public static void setViewModel(ChangeEmailAddressFragment fragment, MainActivityOverlay mainActivityOverlay) {
    fragment.bottomNavController = mainActivityOverlay;
  }
}
