package app.synetra;

public final class SelfieSuccessViewModelName {
  /**
   * Fully qualified view-model class name kept as a non-final static string.
   */
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.synetra.SyneTraSelfieSuccessViewModel";
}
