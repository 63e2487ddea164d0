/*
 * Declares the single method a generated component exposes to inject the chapter-one fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatsChangedChapterOneFragment;

public interface WhatsChangedChapterOneInjector {
    void injectWhatsChangedChapterOne(SyneTraWhatsChangedChapterOneFragment syneTraWhatsChangedChapterOneFragment);
}
