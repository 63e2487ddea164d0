/*
 * Builds the navigation directions that leave the passnumber screen of the secure message flow.
 * toVerificationScreen goes to the verification screen with a required SecureMessageUserAction.
 * toTimeLockErrorScreen goes to the time-lock error screen with a required lock duration and an
 * optional isRCAJourney flag. toErrorScreen goes to the secure message error screen with a
 * nullable error code, plus an optional lock duration and auth count flag. Optional values are set
 * by chained setters that write into the same map and return the same object. getArguments then
 * fills defaults for any that were not set. A caller therefore builds an action with a factory,
 * chains any setters, and only then hands it to navigation, because the Bundle is built at that
 * point.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class SecureMessagePassnumberDirections {
  @NonNull public static ToVerificationAction toVerificationScreen(
      @NonNull SecureMessageUserAction SecureMessageAction) {
    return new ToVerificationAction(SecureMessageAction);
  }

  @NonNull public static ToTimeLockErrorAction toTimeLockErrorScreen(int channelLockDuration) {
    return new ToTimeLockErrorAction(channelLockDuration);
  }

  @NonNull public static ToErrorAction toErrorScreen(@Nullable String errorCode) {
    return new ToErrorAction(errorCode);
  }

  public static class ToVerificationAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ToVerificationAction(@NonNull SecureMessageUserAction SecureMessageAction) {
      // The null check runs at construction, so a missing user action fails here rather than at
      // the destination.
      if (SecureMessageAction == null) {
        throw new IllegalArgumentException("Argument \"SecureMessageAction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SecureMessageAction", SecureMessageAction);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("SecureMessageAction")) {
        SecureMessageUserAction SecureMessageAction = (SecureMessageUserAction) arguments.get("SecureMessageAction");
        // The branch depends on the declared type SecureMessageUserAction, not on the runtime
        // value. If that type implements Parcelable, putParcelable is used; otherwise Serializable
        // is tried. A null value is routed through putParcelable, where casting null always
        // succeeds.
        if (Parcelable.class.isAssignableFrom(SecureMessageUserAction.class) || SecureMessageAction == null) {
          __outBundle.putParcelable("SecureMessageAction", Parcelable.class.cast(SecureMessageAction));
        } else if (Serializable.class.isAssignableFrom(SecureMessageUserAction.class)) {
          __outBundle.putSerializable("SecureMessageAction", Serializable.class.cast(SecureMessageAction));
        } else {
          // This exception surfaces only when getArguments is called during navigation, not when
          // the action is constructed.
          throw new UnsupportedOperationException(SecureMessageUserAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_secureMessagePassnumberFragment_to_secureMessageVerificationScreen;
    }

    @SuppressWarnings("unchecked")
    @NonNull public SecureMessageUserAction getSecureMessageAction() {
      return (SecureMessageUserAction) arguments.get("SecureMessageAction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVerificationAction that = (ToVerificationAction) object;
      if (arguments.containsKey("SecureMessageAction") != that.arguments.containsKey("SecureMessageAction")) {
        return false;
      }
      // Matching depends on SecureMessageUserAction's own equals, so its definition decides
      // whether two separately built actions compare equal.
      if (getSecureMessageAction() != null ? !getSecureMessageAction().equals(that.getSecureMessageAction()) : that.getSecureMessageAction() != null) {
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
      result = 31 * result + (getSecureMessageAction() != null ? getSecureMessageAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSecureMessagePassnumberFragmentToSecureMessageVerificationScreen(actionId=" + getActionId() + "){"
          + "SecureMessageAction=" + getSecureMessageAction()
          + "}";
    }
  }

  public static class ToTimeLockErrorAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ToTimeLockErrorAction(int channelLockDuration) {
      // The duration is boxed to Integer and always stored, which is what the unboxing cast in
      // getChannelLockDuration depends on.
      this.arguments.put("channelLockDuration", channelLockDuration);
    }

    @SuppressWarnings("unchecked")
    @NonNull public ToTimeLockErrorAction setIsRCAJourney(boolean isRCAJourney) {
      this.arguments.put("isRCAJourney", isRCAJourney);
      return this;
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("channelLockDuration")) {
        int channelLockDuration = (int) arguments.get("channelLockDuration");
        __outBundle.putInt("channelLockDuration", channelLockDuration);
      }
      // When no setter was called, false is written explicitly, so the destination always finds
      // isRCAJourney.
      if (arguments.containsKey("isRCAJourney")) {
        boolean isRCAJourney = (boolean) arguments.get("isRCAJourney");
        __outBundle.putBoolean("isRCAJourney", isRCAJourney);
      } else {
        __outBundle.putBoolean("isRCAJourney", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_secureMessagePassnumberFragment_to_timeLockErrorFragment;
    }

    @SuppressWarnings("unchecked")
    public int getChannelLockDuration() {
      // This getter has no default, unlike isRCAJourney, because the constructor guarantees that
      // the key exists.
      return (int) arguments.get("channelLockDuration");
    }

    @SuppressWarnings("unchecked")
    public boolean isRCAJourney() {
      return arguments.containsKey("isRCAJourney") ? (boolean) arguments.get("isRCAJourney") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToTimeLockErrorAction that = (ToTimeLockErrorAction) object;
      if (arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration")) {
        return false;
      }
      if (getChannelLockDuration() != that.getChannelLockDuration()) {
        return false;
      }
      // setIsRCAJourney(false) and never calling the setter give unequal actions, even though both
      // read false and hash the same.
      if (arguments.containsKey("isRCAJourney") != that.arguments.containsKey("isRCAJourney")) {
        return false;
      }
      if (isRCAJourney() != that.isRCAJourney()) {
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
      // For example, a duration of 30 with the flag true gives 31+30 = 61, then 61*31+1 = 1892,
      // then 1892*31+id = 58652+id.
      result = 31 * result + getChannelLockDuration();
      result = 31 * result + (isRCAJourney() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSecureMessagePassnumberFragmentToTimeLockErrorFragment(actionId=" + getActionId() + "){"
          + "channelLockDuration=" + getChannelLockDuration()
          + ", isRCAJourney=" + isRCAJourney()
          + "}";
    }
  }

  public static class ToErrorAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ToErrorAction(@Nullable String errorCode) {
      this.arguments.put("errorCode", errorCode);
    }

    @SuppressWarnings("unchecked")
    @NonNull public ToErrorAction setChannelLockDuration(int channelLockDuration) {
      this.arguments.put("channelLockDuration", channelLockDuration);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull public ToErrorAction setIsActiveAuthCount(boolean isActiveAuthCount) {
      this.arguments.put("isActiveAuthCount", isActiveAuthCount);
      return this;
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("errorCode")) {
        String errorCode = (String) arguments.get("errorCode");
        __outBundle.putString("errorCode", errorCode);
      }
      // Absent optional values become 0 and false in the Bundle. This keeps the Bundle in line
      // with the getters below.
      if (arguments.containsKey("channelLockDuration")) {
        int channelLockDuration = (int) arguments.get("channelLockDuration");
        __outBundle.putInt("channelLockDuration", channelLockDuration);
      } else {
        __outBundle.putInt("channelLockDuration", 0);
      }
      if (arguments.containsKey("isActiveAuthCount")) {
        boolean isActiveAuthCount = (boolean) arguments.get("isActiveAuthCount");
        __outBundle.putBoolean("isActiveAuthCount", isActiveAuthCount);
      } else {
        __outBundle.putBoolean("isActiveAuthCount", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // This id is separate from the one in CheckMessagesDirections, because each action id
      // belongs to the screen it leaves.
      return R.id.action_secureMessagePassnumber_to_secureMessageErrorScreen;
    }

    @SuppressWarnings("unchecked")
    @Nullable public String getErrorCode() {
      return (String) arguments.get("errorCode");
    }

    @SuppressWarnings("unchecked")
    public int getChannelLockDuration() {
      return arguments.containsKey("channelLockDuration") ? (int) arguments.get("channelLockDuration") : 0;
    }

    @SuppressWarnings("unchecked")
    public boolean isActiveAuthCount() {
      // The getter falls back to false when no setter was called, matching what getArguments
      // writes.
      return arguments.containsKey("isActiveAuthCount") ? (boolean) arguments.get("isActiveAuthCount") : false;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToErrorAction that = (ToErrorAction) object;
      if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
        return false;
      }
      if (getErrorCode() != null ? !getErrorCode().equals(that.getErrorCode()) : that.getErrorCode() != null) {
        return false;
      }
      // Presence counts toward equality: setChannelLockDuration(0) is not equal to leaving the
      // duration unset.
      if (arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration")) {
        return false;
      }
      if (getChannelLockDuration() != that.getChannelLockDuration()) {
        return false;
      }
      if (arguments.containsKey("isActiveAuthCount") != that.arguments.containsKey("isActiveAuthCount")) {
        return false;
      }
      if (isActiveAuthCount() != that.isActiveAuthCount()) {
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
      // For example, a null code with setChannelLockDuration(5) and setIsActiveAuthCount(true)
      // gives 31, then 966, then 29947, then 928357+id.
      result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
      result = 31 * result + getChannelLockDuration();
      result = 31 * result + (isActiveAuthCount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Unset values print as their defaults, so this string cannot distinguish a setter called
      // with 0 or false from no call at all.
      return "ActionSecureMessagePassnumberToSecureMessageErrorScreen(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + ", channelLockDuration=" + getChannelLockDuration()
          + ", isActiveAuthCount=" + isActiveAuthCount()
          + "}";
    }
  }
}
