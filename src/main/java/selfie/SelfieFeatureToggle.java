package selfie;

/**
 * Reads no condition; the result is fixed in code.
 */
public final class SelfieFeatureToggle {
	
	/**
	 * Always returns true.
	 */
	public static boolean isEnabled() {
		return true;
	}
	
}
