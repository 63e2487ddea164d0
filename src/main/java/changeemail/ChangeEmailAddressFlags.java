/*
 * Feature switch whose isEnabled always returns true, with no condition checked.
 */
package changeemail;

public final class ChangeEmailAddressFlags {
  public static boolean isEnabled() {
    return true;
  }
}
