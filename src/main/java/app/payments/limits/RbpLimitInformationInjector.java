/*
 * RbpLimitInformationFragmentBase casts its component to this type to inject the fragment.
 */
package app.payments.limits;

import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationFragment;

public interface RbpLimitInformationInjector {

  void injectRbpLimitInformation(RbpLimitInformationFragment fragment);
}
