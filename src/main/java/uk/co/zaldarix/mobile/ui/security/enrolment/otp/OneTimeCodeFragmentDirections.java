/*
 * Builds NavDirections for the three actions leaving the one-time-code screen. Two carry no
 * arguments and use ActionOnlyNavDirections. The error action stores a required errorCode string
 * in a map and copies it into a Bundle when the navigation library asks for arguments. Equality
 * and hashing cover that argument and the action id.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class OneTimeCodeFragmentDirections {
  @NonNull
  public static NavDirections actionToNotRightMobileNumberFragment() {
    // Carries only an action id, so the destination receives an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_oneTimeCodeFragment_to_notRightMobileNumberFragment);
  }

  @NonNull
  public static ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment actionToOneTimeCodeErrorFragment(
      @NonNull String errorCode) {
    return new ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment(errorCode);
  }

  @NonNull
  public static NavDirections actionToOneTimeCodeSuccessFragment() {
    return new ActionOnlyNavDirections(R.id.action_oneTimeCodeFragment_to_oneTimeCodeSuccessFragment);
  }

  public static class ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment implements NavDirections {
    /**
     * Raw map from argument name to value; getArguments, the getter and equals all read the
     * "errorCode" key.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment(@NonNull String errorCode) {
      // @NonNull is only an annotation, so this runtime check is what rejects a null errorCode.
      if (errorCode == null) {
        throw new IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("errorCode", errorCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts this key, so the Bundle holds errorCode unless the public map
      // has been altered.
      if (arguments.containsKey("errorCode")) {
        String errorCode = (String) arguments.get("errorCode");
        __result.putString("errorCode", errorCode);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_oneTimeCodeFragment_to_oneTimeCodeErrorFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getErrorCode() {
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
      ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment that = (ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment) object;
      if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
        return false;
      }
      // Null-aware comparison of the stored strings; instances with equal codes and equal action
      // ids compare equal.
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
      // Example: with errorCode hash h and action id a the result is 31*(31+h)+a = 961+31h+a; a
      // null code counts as 0, giving 961+a; overflow wraps as int arithmetic.
      result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOneTimeCodeFragmentToOneTimeCodeErrorFragment(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + "}";
    }
  }
}
