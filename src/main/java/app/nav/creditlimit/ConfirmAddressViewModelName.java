/*
 * Exposes a view model class name, identical to ConfirmAddressViewModelAlias's string.
 */
package app.nav.creditlimit;

public final class ConfirmAddressViewModelName {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit.ConfirmNameAndAddressViewModel";
}
