/*
 * Builds the navigation directions that leave the check-for-messages screen. The fraud help and
 * verify payment exits carry no arguments. The secure message error exit carries a nullable error
 * code plus a lock duration and an active-auth-count flag, and those two fall back to 0 and false.
 * getArguments always writes all three keys, so the error screen can read each one without
 * checking whether it is present.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class CheckMessagesDirections {
  @NonNull public static NavDirections toFraudHelpScreen() {
    return new ActionOnlyNavDirections(
        R.id.action_checkForNewAndExpiredMessagesScreen_to_getFraudHelpScreen);
  }

  /**
   * A null error code is accepted and passed through into the Bundle as null.
   */
  @NonNull public static CheckMessagesToErrorAction toSecureMessageErrorScreen(
      @Nullable String errorCode) {
    return new CheckMessagesToErrorAction(errorCode);
  }

  @NonNull public static NavDirections toVerifyPaymentScreen() {
    return new ActionOnlyNavDirections(
        R.id.action_checkForNewAndExpiredMessagesScreen_to_verifyPaymentScreen);
  }

  public static class CheckMessagesToErrorAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public CheckMessagesToErrorAction(@Nullable String errorCode) {
      // Only errorCode is stored here. The other two keys are read through containsKey, so the
      // getters and getArguments use their defaults whenever those keys are absent from the map.
      this.arguments.put("errorCode", errorCode);
    }

    @Override
    @NonNull public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("errorCode")) {
        String errorCode = (String) arguments.get("errorCode");
        __outBundle.putString("errorCode", errorCode);
      }
      // When the key is absent, 0 is written explicitly rather than skipped, so the destination
      // always finds channelLockDuration in its Bundle.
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
        // The same rule applies here: an absent flag becomes an explicit false.
        __outBundle.putBoolean("isActiveAuthCount", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_checkForNewAndExpiredMessagesScreen_to_secureMessageErrorScreen;
    }

    @SuppressWarnings("unchecked")
    @Nullable public String getErrorCode() {
      return (String) arguments.get("errorCode");
    }

    @SuppressWarnings("unchecked")
    public int getChannelLockDuration() {
      // This getter returns the same default that getArguments writes, so equals, hashCode and
      // toString see what the destination would receive.
      return arguments.containsKey("channelLockDuration") ? (int) arguments.get("channelLockDuration") : 0;
    }

    @SuppressWarnings("unchecked")
    public boolean isActiveAuthCount() {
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
      CheckMessagesToErrorAction that = (CheckMessagesToErrorAction) object;
      if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
        return false;
      }
      if (getErrorCode() != null ? !getErrorCode().equals(that.getErrorCode()) : that.getErrorCode() != null) {
        return false;
      }
      // Presence is compared separately from the value. An instance holding the duration key set
      // to 0 is not equal to one without the key, even though both read as 0 and hash the same.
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
      result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
      // For example, a null error code, an absent duration and an absent flag give 31, then 961,
      // then 29791, and finally 31*29791+id = 923521+id.
      result = 31 * result + getChannelLockDuration();
      result = 31 * result + (isActiveAuthCount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // toString prints the defaulted values, so it cannot show whether a key was actually
      // present.
      return "ActionCheckForNewAndExpiredMessagesScreenToSecureMessageErrorScreen(actionId=" + getActionId() + "){"
          + "errorCode=" + getErrorCode()
          + ", channelLockDuration=" + getChannelLockDuration()
          + ", isActiveAuthCount=" + isActiveAuthCount()
          + "}";
    }
  }
}
