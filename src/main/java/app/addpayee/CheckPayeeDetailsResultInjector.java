/*
 * Contract that CheckPayeeDetailsResultFragmentBase casts its component to, called once per
 * fragment.
 */
package app.addpayee;

import uk.co.zaldarix.mobile.ui.payments.addpayee.CheckPayeeDetailsResultFragment;

public interface CheckPayeeDetailsResultInjector {
    void inject(CheckPayeeDetailsResultFragment fragment);
}
