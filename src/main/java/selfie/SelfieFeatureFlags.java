package selfie;

/**
 * Reads no condition; the result is fixed in code.
 */
public final class SelfieFeatureFlags {
	
    /**
     * Always returns true.
     */
	public static boolean isAvailable() {
		return true;
	}
	
}
