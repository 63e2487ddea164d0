/*
 * Interface whose one method is called by OrderConfirmedFragmentBase.inject() with that fragment.
 */
package app.ui.damagedcards;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderConfirmedFragment;

public interface OrderConfirmedComponent {
  void injectFragment(OrderConfirmedFragment fragment);
}
