/*
 * Injection method that the completed-screen base casts its generated component to.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedFragment;

public interface CompletedInjector {
    void injectCompleted(SyneTraCompletedFragment fragment);
}
