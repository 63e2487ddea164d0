/*
 * isEnabled returns true on every call, with no condition checked.
 */
package app.synetra;

public final class SelfieFeatureToggle {
	public static boolean isEnabled() { return true; }
}
