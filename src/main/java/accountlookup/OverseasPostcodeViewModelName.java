/*
 * Holds the same fully qualified view model class name as OverseasPostcodeViewModelAlias.
 */
package accountlookup;

public final class OverseasPostcodeViewModelName {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.OverseasPostcodeViewModel";
}
