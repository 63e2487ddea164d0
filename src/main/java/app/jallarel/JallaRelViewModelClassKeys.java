/*
 * Holds the fully qualified ViewModel class name in a mutable static string.
 */
package app.jallarel;

public final class JallaRelViewModelClassKeys {
	public static String viewModelClassName = "uk.co.zaldarix.mobile.jallarel.JallaRelViewModel";
}
