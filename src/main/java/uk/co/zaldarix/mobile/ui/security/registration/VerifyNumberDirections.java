/*
 * Builds the navigation directions that leave the phone number verification step. toOtcScreen
 * produces an action to the one-time code screen carrying a required maxAttemptReached flag.
 * toOtcErrorScreen produces an action to the one-time code error screen carrying a required error
 * code. Each action stores its argument in its own HashMap. getArguments turns that map into a new
 * Bundle for the navigation component. equals and hashCode let two actions with the same argument
 * and destination stand in for each other.
 */
package uk.co.zaldarix.mobile.ui.security.registration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class VerifyNumberDirections {
  /**
   * The flag has no default, so every caller must decide whether the attempt limit was reached
   * before navigating.
   */
  @NonNull public static VerifyNumberToOtcAction toOtcScreen(boolean maxAttemptReached) {
    return new VerifyNumberToOtcAction(maxAttemptReached);
  }

  @NonNull public static VerifyNumberToOtcErrorAction toOtcErrorScreen(@NonNull String
      errorCode) {
    return new VerifyNumberToOtcErrorAction(errorCode);
  }

  public static class VerifyNumberToOtcAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public VerifyNumberToOtcAction(boolean maxAttemptReached) {
      // The boolean is stored unconditionally, which is what lets isMaxAttemptReached unbox it
      // without a presence check.
      this.arguments.put("maxAttemptReached", maxAttemptReached);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("maxAttemptReached")) {
        boolean maxAttemptReached = (boolean) arguments.get("maxAttemptReached");
        // putBoolean writes the primitive, so the destination reads the same flag back under the
        // key maxAttemptReached.
        __outBundle.putBoolean("maxAttemptReached", maxAttemptReached);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_verifyYourNumberChapterScreen_to_registrationOTCScreen;
    }

    @SuppressWarnings("unchecked")
    public boolean isMaxAttemptReached() {
      // A missing key would make this unboxing cast throw NullPointerException. The constructor
      // always stores the key, so instances built normally always have it.
      return (boolean) arguments.get("maxAttemptReached");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerifyNumberToOtcAction that = (VerifyNumberToOtcAction) object;
      if (arguments.containsKey("maxAttemptReached") != that.arguments.containsKey("maxAttemptReached")) {
        return false;
      }
      // Booleans compare with != directly, since the getter has already unboxed both sides.
      if (isMaxAttemptReached() != that.isMaxAttemptReached()) {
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
      // For example, maxAttemptReached true gives 31*1+1 = 32 and then 32*31+id = 992+id. The
      // action id is the same for every instance of this class, so only the flag varies the hash.
      result = 31 * result + (isMaxAttemptReached() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyYourNumberChapterScreenToRegistrationOTCScreen(actionId=" + getActionId() + "){"
          + "maxAttemptReached=" + isMaxAttemptReached()
          + "}";
    }
  }

  public static class VerifyNumberToOtcErrorAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public VerifyNumberToOtcErrorAction(@NonNull String errorCode) {
      // This rejects null at construction with IllegalArgumentException, so getErrorCode never
      // returns null for an instance built through this constructor.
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
        __outBundle.putString("errorCode", errorCode);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // This action id differs from the one used for toOtcScreen, so the two directions lead to
      // separate destinations even though they leave the same screen.
      return R.id.action_verifyYourNumberChapterScreen_to_registrationOneTimeCodeErrorFragment;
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
      VerifyNumberToOtcErrorAction that = (VerifyNumberToOtcErrorAction) object;
      if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
        return false;
      }
      // String content equality is used here, and the null arm covers the case where the map value
      // is null.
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
      // For example, an error code whose hashCode is h gives 31+h, then (31+h)*31+id; int overflow
      // wraps silently, which still yields a consistent hash.
      result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyYourNumberChapterScreenToRegistrationOneTimeCodeErrorFragment(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + "}";
    }
  }
}
