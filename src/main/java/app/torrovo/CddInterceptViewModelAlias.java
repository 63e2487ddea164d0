/*
 * Exposes a view model class name, the same string CddInterceptViewModelName holds.
 */
package app.torrovo;

public final class CddInterceptViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.customer.CddInterceptViewModel";
}
