/*
 * Feature switch for the card reader step; isEnabled always returns true.
 */
package garlatro;

public final class EnrolmentCardReaderFeature {

  public static boolean isEnabled() {
    return true;
  }
}
