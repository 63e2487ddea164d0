/*
 * Interface that HiltImageProcessingErrorFragment casts its generated component to, then calls to
 * inject itself.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraImageProcessingErrorFragment;

public interface ImageProcessingErrorInjector {
    void injectImageProcessingError(SyneTraImageProcessingErrorFragment syneTraImageProcessingErrorFragment);
}
