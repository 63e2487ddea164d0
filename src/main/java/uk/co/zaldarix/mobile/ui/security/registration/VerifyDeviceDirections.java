/*
 * Builds the navigation directions that leave the device verification step. One action goes to a
 * one-time code screen with a required boolean flag. The other goes to a registration error screen
 * with a required error code string. Each action object keeps its single argument in a HashMap
 * keyed by argument name, reports a fixed action id, and copies the value into a fresh Bundle when
 * getArguments is called. equals and hashCode combine the argument with the action id, so two
 * actions with the same value and destination compare equal and hash alike.
 */
package uk.co.zaldarix.mobile.ui.security.registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class VerifyDeviceDirections {
  @NonNull public static VerifyDeviceToOneTimeCodeAction toEnrolmentOneTimeCode(
      boolean isFromEnrolmentJourney) {
    return new VerifyDeviceToOneTimeCodeAction(isFromEnrolmentJourney);
  }

  @NonNull public static VerifyDeviceToErrorAction toErrorScreen(@NonNull String errorCode) {
    return new VerifyDeviceToErrorAction(errorCode);
  }

  public static class VerifyDeviceToOneTimeCodeAction implements NavDirections {
    /**
     * The constructor always puts the boolean, boxed as a Boolean, so the key is present in any
     * instance it builds.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public VerifyDeviceToOneTimeCodeAction(boolean isFromEnrolmentJourney) {
      this.arguments.put("isFromEnrolmentJourney", isFromEnrolmentJourney);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isFromEnrolmentJourney")) {
        // The cast unboxes the stored Boolean, which is safe here only because the containsKey
        // guard above has already found the key.
        boolean isFromEnrolmentJourney = (boolean) arguments.get("isFromEnrolmentJourney");
        __outBundle.putBoolean("isFromEnrolmentJourney", isFromEnrolmentJourney);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_verifyYourDeviceChapterScreen_to_oneTimeCodeFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean isFromEnrolmentJourney() {
      // Unlike a getter with a default, this unboxing cast has no fallback: if the key were
      // absent, get returns null and the cast throws NullPointerException.
      return (boolean) arguments.get("isFromEnrolmentJourney");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerifyDeviceToOneTimeCodeAction that = (VerifyDeviceToOneTimeCodeAction) object;
      // Key presence is compared first, then the value, then the action id, and the first mismatch
      // returns false.
      if (arguments.containsKey("isFromEnrolmentJourney") != that.arguments.containsKey("isFromEnrolmentJourney")) {
        return false;
      }
      if (isFromEnrolmentJourney() != that.isFromEnrolmentJourney()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, true gives 31*1+1 = 32 and then 32*31+id = 992+id, while false gives 31 and
      // then 961+id.
      result = 31 * result + (isFromEnrolmentJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyYourDeviceChapterScreenToOneTimeCodeFragment(actionId=" + getActionId() + "){"
          + "isFromEnrolmentJourney=" + isFromEnrolmentJourney()
          + "}";
    }
  }

  public static class VerifyDeviceToErrorAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public VerifyDeviceToErrorAction(@NonNull String errorCode) {
      // The annotation alone does not stop a null at runtime in Java. This check makes
      // construction fail with IllegalArgumentException before any navigation takes place.
      if (errorCode == null) {
        throw new IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("errorCode", errorCode);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("errorCode")) {
        String errorCode = (String) arguments.get("errorCode");
        // The key is always present with a non-null value here, because the constructor rejects
        // null before storing.
        __outBundle.putString("errorCode", errorCode);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_verifyYourDeviceChapterScreen_to_registrationErrorScreen;
    }

    @SuppressWarnings("unchecked")
    @NonNull public String getErrorCode() {
      return (String) arguments.get("errorCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerifyDeviceToErrorAction that = (VerifyDeviceToErrorAction) object;
      if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
        return false;
      }
      // The error codes are compared with String.equals, so equal text in distinct String
      // instances still matches.
      if (getErrorCode() != null ? !getErrorCode().equals(that.getErrorCode()) : that.getErrorCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The null branch yields 0. It mirrors the null handling in equals, so equal objects always
      // hash alike.
      result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyYourDeviceChapterScreenToRegistrationErrorScreen(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + "}";
    }
  }
}
