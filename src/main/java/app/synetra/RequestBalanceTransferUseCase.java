/*
 * Injection interface that the chapter-two fragment base casts its generated component to.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatsChangedChapterTwoFragment;

public interface RequestBalanceTransferUseCase {
    void injectWhatsChangedChapterTwo(SyneTraWhatsChangedChapterTwoFragment fragment);
}
