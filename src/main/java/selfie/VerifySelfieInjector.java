/*
 * Lets a fragment base inject a VerifySelfieFragment by casting its component to this type.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieFragment;

public interface VerifySelfieInjector {
	
	void injectVerifySelfieFragment(VerifySelfieFragment verifySelfieFragment);
	
}
