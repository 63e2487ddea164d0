package app.torrovo;

public final class TorroVoViewModelAlias {
  /**
   * Duplicates TorroVoViewModelName, so keep them equal.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.TorroVoViewModel";
}
