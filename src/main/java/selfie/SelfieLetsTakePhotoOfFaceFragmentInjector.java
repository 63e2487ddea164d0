/*
 * Declares one method through which a component injects this fragment's dependencies.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieLetsTakePhotoOfFaceFragment;

public interface SelfieLetsTakePhotoOfFaceFragmentInjector {

  void inject(SelfieLetsTakePhotoOfFaceFragment fragment);
}
