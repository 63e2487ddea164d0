/*
 * isEnabled() always returns true; it reads no flag or setting.
 */
package app.belvodor;

public final class SolvaVikOnboardingFeature {
  public static boolean isEnabled() {
    return true;
  }
}
