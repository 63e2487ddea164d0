package app.torrovo;

/**
 * Provides details on the fully qualified class name
 * TorroVoViewModel
 */
public final class TorroVoViewModelName {
  /**
   * This field is public and mutable, so any class can replace the name.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel";
}
