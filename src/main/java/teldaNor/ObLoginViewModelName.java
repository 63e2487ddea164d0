/*
 * Exposes one public static, non-final string holding a dotted, fully qualified class name.
 */
package teldaNor;

public final class ObLoginViewModelName {

    public static String className = "uk.co.zaldarix.mobile.ui.ob.ObLoginViewModel";
}
