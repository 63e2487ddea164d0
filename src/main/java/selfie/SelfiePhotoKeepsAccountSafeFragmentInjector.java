/*
 * Declares the one method through which a component injects this fragment's dependencies.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePhotoKeepsAccountSafeFragment;

public interface SelfiePhotoKeepsAccountSafeFragmentInjector {

  void inject(SelfiePhotoKeepsAccountSafeFragment fragment);
}
