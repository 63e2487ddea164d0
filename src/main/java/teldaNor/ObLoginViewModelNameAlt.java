/*
 * Holds the same class-name string as ObLoginViewModelName, in its own non-final static field.
 */
package teldaNor;

public final class ObLoginViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.ob.ObLoginViewModel";
}
