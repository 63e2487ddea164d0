/*
 * Interface declaring a single injectFragment method whose only parameter is the imported fragment
 * type.
 */
package app.ui.damagedcards;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsContactNationwideFragment;

public interface DamagedCardsContactNationwideComponent {
  void injectFragment(DamagedCardsContactNationwideFragment fragment);
}
