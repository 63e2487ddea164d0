/*
 * Declares an injection method that takes the passnumber-check error fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraPassnumberCheckErrorFragment;

public interface PassnumberCheckErrorInjector {
    void injectPassnumberCheckError(SyneTraPassnumberCheckErrorFragment fragment);
}
