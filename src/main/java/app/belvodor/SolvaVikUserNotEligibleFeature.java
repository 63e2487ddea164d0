/*
 * isEnabled() always returns true; it reads no flag or setting.
 */
package app.belvodor;

public final class SolvaVikUserNotEligibleFeature {
  public static boolean isEnabled() {
    return true;
  }
}
