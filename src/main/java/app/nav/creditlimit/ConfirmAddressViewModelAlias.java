/*
 * Exposes a view model class name, identical to ConfirmAddressViewModelName's string.
 */
package app.nav.creditlimit;

public final class ConfirmAddressViewModelAlias {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ConfirmNameAndAddressViewModel";
}
