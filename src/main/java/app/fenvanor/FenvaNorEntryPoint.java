/*
 * Contract that FenvaNorFragmentBase casts its component to in order to inject the fragment once.
 */
package app.fenvanor;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.FenvaNorFragment;

public interface FenvaNorEntryPoint {

    void inject(FenvaNorFragment fragment);
}
