package app.torrovo;

/**
 * Provides details on the fully qualified class name
 * CddInterceptViewModel
 */
public final class CddInterceptViewModelName {

  /**
   * This field is not final, so it is open to reassignment at runtime.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.CddInterceptViewModel";
}
