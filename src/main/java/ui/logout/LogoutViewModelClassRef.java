package ui.logout;

/**
 * Holds the logout view model's fully qualified class name as a {@link String}.
 */
public final class LogoutViewModelClassRef {

  /**
   * The logout view model's {@link Class#getName() class name}.
   */
  public static String viewModelClass = "uk.co.zaldarix.mobile.ui.customer.logout.LogoutViewModel";
}
