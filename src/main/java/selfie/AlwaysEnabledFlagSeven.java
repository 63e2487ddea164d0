/*
 * Exposes a static check that always reports the flag as enabled.
 */
package selfie;

public final class AlwaysEnabledFlagSeven {
	
	public static boolean isEnabled() {
		return true;
	}
}
