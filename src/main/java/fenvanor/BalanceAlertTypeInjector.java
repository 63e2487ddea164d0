/*
 * HiltBalanceAlertTypeFragment casts its component to this type to inject the fragment.
 */
package fenvanor;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype.BalanceAlertTypeFragment;

public interface BalanceAlertTypeInjector {
    void inject(BalanceAlertTypeFragment balanceAlertTypeFragment);
}
