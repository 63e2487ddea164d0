package app.belvodor;

public final class SolvaVikSetupViewModelTag {
  /**
   * Same value as SolvaVikSetupViewModelName; change the two together.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel";
}
