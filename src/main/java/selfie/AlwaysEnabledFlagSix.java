/*
 * Exposes a static flag check whose answer is always true.
 */
package selfie;

public final class AlwaysEnabledFlagSix {
	
	public static boolean isEnabled() {
		return true;
	}
}
