/*
 * Declares one injection hook taking a LoginCardReaderChapterFragment instance.
 */
package app.login.ui;

import uk.co.zaldarix.mobile.ui.security.login.LoginCardReaderChapterFragment;

public interface CardReaderChapterInjector {
    void injectCardReaderChapter(LoginCardReaderChapterFragment fragment);
}
