/*
 * Declares the single method that injects dependencies into a SelfieChapterFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterFragment;

public interface SelfieChapterInjector {
    void injectSelfieChapterFragment(SelfieChapterFragment fragment);
}
