/*
 * Same class-name string as SolvaVikConfirmationViewModelName, in a mutable static field.
 */
package app.belvodor;

public final class SolvaVikConfirmationViewModelTag {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.solvavik.SolvaVikConfirmationViewModel";
}
