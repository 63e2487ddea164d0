/*
 * Holds the fully qualified PassnumberEnrolmentViewModel class name in a mutable static field.
 */
package garlatro;

public final class PassnumberEnrolmentViewModelClassName {

  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentViewModel";
}
