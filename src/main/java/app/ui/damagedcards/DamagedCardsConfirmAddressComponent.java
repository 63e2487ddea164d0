/*
 * Interface with one method; DamagedCardsConfirmAddressFragmentBase.inject() calls it on the
 * generated component.
 */
package app.ui.damagedcards;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsConfirmAddressFragment;

public interface DamagedCardsConfirmAddressComponent {
  void injectFragment(DamagedCardsConfirmAddressFragment fragment);
}
