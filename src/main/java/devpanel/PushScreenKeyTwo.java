/*
 * Mutable static field with the same PushScreenViewModel class name as PushScreenKeyOne.
 */
package devpanel;

public final class PushScreenKeyTwo {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.devpanel.pushScreen.PushScreenViewModel";
}
