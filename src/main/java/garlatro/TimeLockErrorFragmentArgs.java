/*
 * Reads a fragment's navigation arguments from a Bundle into a map and exposes the one required
 * int, channelLockDuration. equals, hashCode and toString are all based on that value. The map is
 * filled by fromBundle, which rejects a bundle without the key.
 */
package garlatro;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TimeLockErrorFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static TimeLockErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimeLockErrorFragmentArgs __result = new TimeLockErrorFragmentArgs();
    // Sets the class loader before reading, so values unparcelled from the bundle resolve against
    // this app's classes.
    bundle.setClassLoader(TimeLockErrorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("channelLockDuration")) {
      int channelLockDuration;
      channelLockDuration = bundle.getInt("channelLockDuration");
      __result.arguments.put("channelLockDuration", channelLockDuration);
    } else {
      // The argument has no default, so a missing key fails fast with IllegalArgumentException
      // instead of leaving the map empty.
      throw new IllegalArgumentException("Required argument \"channelLockDuration\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getChannelLockDuration() {
    // Unboxes the stored Integer. On an instance not built by fromBundle the map lacks the key,
    // and unboxing null throws NullPointerException.
    return (int) arguments.get("channelLockDuration");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TimeLockErrorFragmentArgs that = (TimeLockErrorFragmentArgs) object;
    if (arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration")) {
      return false;
    }
    if (getChannelLockDuration() != that.getChannelLockDuration()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getChannelLockDuration();
    return result;
  }

  @Override
  public String toString() {
    return "TimeLockErrorFragmentArgs{"
        + "channelLockDuration=" + getChannelLockDuration()
        + "}";
  }
}
