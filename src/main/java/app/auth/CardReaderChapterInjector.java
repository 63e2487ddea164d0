/*
 * Declares one method that takes a CardReaderChallengeChapterFragment and injects its
 * dependencies.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterFragment;

public interface CardReaderChapterInjector {
    void injectCardReaderChapter(CardReaderChallengeChapterFragment fragment);
}
