/*
 * Declares the single method that injects dependencies into a PhotoHelpModalFragment.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.PhotoHelpModalFragment;

public interface PhotoHelpModalInjector {
    void injectPhotoHelpModalFragment(PhotoHelpModalFragment fragment);
}
