/*
 * Builds navigation directions for three actions. The manage-devices and card-reader actions carry
 * no arguments, so an ActionOnlyNavDirections holding just an action id serves them. The time-lock
 * error action carries an int lock duration in a map keyed by name, and getArguments copies it
 * into a Bundle.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ChapterDirections {
  @NonNull
  public static TimeLockErrorAction timeLockErrorAction(int channelLockDuration) {
    return new TimeLockErrorAction(channelLockDuration);
  }

  @NonNull
  public static NavDirections manageDevicesAction() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesChapterFragment);
  }

  @NonNull
  public static NavDirections registrationCardReaderAction() {
    return new ActionOnlyNavDirections(R.id.action_registrationCardReaderChapterFragment);
  }

  public static class TimeLockErrorAction implements NavDirections {
    /**
     * Store keyed by name, read by getArguments, the getter, equals and hashCode.
     */
    public final HashMap arguments = new HashMap();

    public TimeLockErrorAction(int channelLockDuration) {
      this.arguments.put("channelLockDuration", channelLockDuration);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The entry is skipped only if its key was removed from this public map; otherwise the int
      // goes into the Bundle under the same name.
      if (arguments.containsKey("channelLockDuration")) {
        int channelLockDuration = (int) arguments.get("channelLockDuration");
        __outArguments.putInt("channelLockDuration", channelLockDuration);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_time_lock_error_fragment;
    }

    @SuppressWarnings("unchecked")
    public int getChannelLockDuration() {
      // This unboxing cast throws NullPointerException if the key has been removed.
      return (int) arguments.get("channelLockDuration");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      TimeLockErrorAction that = (TimeLockErrorAction) object;
      if (arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration")) {
        return false;
      }
      // ints compare by value, so two actions with the same duration are equal.
      if (getChannelLockDuration() != that.getChannelLockDuration()) {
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
      // Example: a duration of 60 gives 31 * 1 + 60 = 91, and the next step gives 91 * 31 plus the
      // action id.
      result = 31 * result + getChannelLockDuration();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalTimeLockErrorFragment(actionId=" + getActionId() + "){"
          + "channelLockDuration=" + getChannelLockDuration()
          + "}";
    }
  }
}
