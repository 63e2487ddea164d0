/*
 * Holds the view model's fully qualified class name in a mutable static field.
 */
package app.belvodor;

public final class SolvaVikUserNotEligibleViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.solvavik.SolvaVikUserNotEligibleViewModel";
}
