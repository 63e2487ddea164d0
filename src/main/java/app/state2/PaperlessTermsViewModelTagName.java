/*
 * Holds a fully qualified view model class name as a non-final static string.
 */
package app.state2;

public final class PaperlessTermsViewModelTagName {
  public static String className = "uk.co.zaldarix.mobile.ui.customer.paperlesssettings.PaperlessTermsViewModel";
}
