/*
 * isEnabled() always returns true; it reads no flag or setting.
 */
package app.login.ui;

public final class RequestNewPassnumberFeature {
  public static boolean isEnabled() {
    return true;
  }
}
