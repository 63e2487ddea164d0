/*
 * Holds the view model's fully qualified class name, identical to OverseasPostcodeViewModelName's.
 */
package accountlookup;

public final class OverseasPostcodeViewModelAlias {
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.OverseasPostcodeViewModel";
}
