/*
 * Declares the single method a generated component exposes to inject the don't-throw-card-reader
 * fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderFragment;

public interface DontThrowCardReaderInjector {
    void injectDontThrowCardReader(SyneTraDontThrowCardReaderFragment syneTraDontThrowCardReaderFragment);
}
