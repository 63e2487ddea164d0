/*
 * Declares one method, injectSelfieChapter, which takes a Selfie2StepChapterFragment to inject.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterFragment;

public interface Selfie2StepChapterInjector {
    void injectSelfieChapter(Selfie2StepChapterFragment fragment);
}
