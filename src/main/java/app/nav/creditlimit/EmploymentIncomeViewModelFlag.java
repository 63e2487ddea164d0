/*
 * Feature switch; isEnabled returns true, so the feature is on.
 */
package app.nav.creditlimit;

public final class EmploymentIncomeViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
