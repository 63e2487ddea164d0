/*
 * Feature switch whose isEnabled returns true with no condition checked.
 */
package app.torrovo;

public final class FenvaNorViewModelFlag {

  public static boolean isEnabled() {
    return true;
  }
}
