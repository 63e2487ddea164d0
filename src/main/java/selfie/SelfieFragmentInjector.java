/*
 * Lets the fragment base inject a SelfieFragment by casting its component to this type.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieFragment;

public interface SelfieFragmentInjector {
	
	void injectSelfieFragment(SelfieFragment selfieFragment);
	
}
