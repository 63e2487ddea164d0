/*
 * Lets the fragment base inject a SelfieCaptureErrorFragment by casting its component to this
 * type.
 */
package selfie;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieCaptureErrorFragment;

public interface SelfieCaptureErrorInjector {
	
	void injectSelfieCaptureErrorFragment(SelfieCaptureErrorFragment selfieCaptureErrorFragment);
	
}
