/*
 * isEnabled() always returns true; it reads no flag or setting.
 */
package app.belvodor;

public final class SolvaVikConfirmationFeature {
  public static boolean isEnabled() {
    return true;
  }
}
