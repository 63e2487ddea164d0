package zaltanex;

public final class ZaltaNexViewModelName {
  /**
   * Same class name as ZaltaNexViewModelAlias; change both together.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel";
}
