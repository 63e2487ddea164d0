package app.belvodor;

public final class SolvaVikOnboardingViewModelTag {
  /**
   * Same value as SolvaVikOnboardingViewModelName; change the two together.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.solvavik.SolvaVikOnboardingViewModel";
}
