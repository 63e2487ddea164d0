package app.jallarel;

public final class JallaRelViewModelClassName {
	/**
	 * Same value as JallaRelViewModelClassKeys, so change both together.
	 */
	public static String viewModelClassName = "uk.co.zaldarix.mobile.jallarel.JallaRelViewModel";
}
