/*
 * Holds the same class name as the First variant, in a non-final static field.
 */
package app.help.names;

public final class HeldCardOtherWaysNameSecond {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.help.HeldCardOtherWaysViewModel";
}
