/*
 * Reports the account-rename feature as on; isEnabled always returns true.
 */
package app.accounts.rename;

public final class ChangeAccountNameFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}
