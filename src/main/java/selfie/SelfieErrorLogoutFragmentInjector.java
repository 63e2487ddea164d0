/*
 * Declares one method through which a component injects this fragment's dependencies.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieErrorLogoutFragment;

public interface SelfieErrorLogoutFragmentInjector {

  void inject(SelfieErrorLogoutFragment fragment);
}
