/*
 * Interface whose one method is called by OrderNewCardFragmentBase.inject() with that fragment.
 */
package app.ui.damagedcards;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderNewCardFragment;

public interface OrderNewCardComponent {
  void injectFragment(OrderNewCardFragment fragment);
}
