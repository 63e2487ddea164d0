/*
 * The generated component is cast to this type to inject the fragment.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.IdentityConfirmationFragment;

public interface IdentityConfirmationFragmentInjector {

  void inject(IdentityConfirmationFragment fragment);
}
