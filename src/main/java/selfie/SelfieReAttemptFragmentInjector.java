/*
 * The generated component is cast to this type to inject the fragment.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieReAttemptFragment;

public interface SelfieReAttemptFragmentInjector {

  void inject(SelfieReAttemptFragment fragment);
}
