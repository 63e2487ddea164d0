/*
 * Dagger injection method for SelectDestinationAccountFragment, called once from
 * HiltSelectDestinationAccountFragment.inject.
 */
package accounts.link;

import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountFragment;

public interface SelectDestinationAccountComponent {

    void injectSelectDestinationAccountFragment(SelectDestinationAccountFragment selectDestinationAccountFragment);
}
