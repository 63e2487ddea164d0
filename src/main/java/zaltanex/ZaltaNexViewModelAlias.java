package zaltanex;

public final class ZaltaNexViewModelAlias {
  /**
   * Same class name as ZaltaNexViewModelName; change both together.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel";
}
