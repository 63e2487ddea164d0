/*
 * Exposes a static flag check whose answer is always true.
 */
package selfie;

public final class AlwaysEnabledFlagFour {
	
	public static boolean isEnabled() {
		return true;
	}
}
