/*
 * Holds the two navigation arguments of the SolvaVik setup screen, isFromSettings and
 * solvaVikArgs, in a map keyed by argument name. fromBundle() is the only code here that fills the
 * map, and it rejects a bundle that lacks either key or carries a null solvaVikArgs. The getters,
 * equals(), hashCode() and toString() all read their values back from that map.
 */
package app.belvodor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikArgs;

public class SolvaVikSetupFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value; a plain new instance starts empty, and
   * getIsFromSettings() then throws NullPointerException when unboxing.
   */
  public final HashMap arguments = new HashMap();

  @NonNull
  public static SolvaVikSetupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SolvaVikSetupFragmentArgs __result = new SolvaVikSetupFragmentArgs();
    // Points the bundle at this class's loader so the SolvaVikArgs value can be unmarshalled.
    bundle.setClassLoader(SolvaVikSetupFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isFromSettings")) {
      boolean isFromSettings;
      isFromSettings = bundle.getBoolean("isFromSettings");
      __result.arguments.put("isFromSettings", isFromSettings);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromSettings\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("solvaVikArgs")) {
      // Depends only on the SolvaVikArgs type, so for a given build this branch is taken either
      // every time or never.
      if (Parcelable.class.isAssignableFrom(SolvaVikArgs.class) || Serializable.class.isAssignableFrom(SolvaVikArgs.class)) {
        SolvaVikArgs solvaVikArgs = (SolvaVikArgs) bundle.get("solvaVikArgs");
        if (solvaVikArgs == null) {
          throw new IllegalArgumentException("Argument \"solvaVikArgs\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("solvaVikArgs", solvaVikArgs);
      } else {
        throw new UnsupportedOperationException(SolvaVikArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"solvaVikArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SolvaVikArgs getSolvaVikArgs() {
    return (SolvaVikArgs) arguments.get("solvaVikArgs");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromSettings() {
    // Unboxing cast, valid once fromBundle() has stored the key.
    return (boolean) arguments.get("isFromSettings");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SolvaVikSetupFragmentArgs that = (SolvaVikSetupFragmentArgs) object;
    if (arguments.containsKey("isFromSettings") != that.arguments.containsKey("isFromSettings")) {
      return false;
    }
    if (getIsFromSettings() != that.getIsFromSettings()) {
      return false;
    }
    if (arguments.containsKey("solvaVikArgs") != that.arguments.containsKey("solvaVikArgs")) {
      return false;
    }
    // Null-safe comparison, although fromBundle() never stores a null solvaVikArgs.
    if (getSolvaVikArgs() != null ? !getSolvaVikArgs().equals(that.getSolvaVikArgs()) : that.getSolvaVikArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: isFromSettings true gives 31*1+1 = 32, then 32*31 = 992 plus the SolvaVikArgs hash.
    result = 31 * result + (getIsFromSettings() ? 1 : 0);
    result = 31 * result + (getSolvaVikArgs() != null ? getSolvaVikArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SolvaVikSetupFragmentArgs{"
        + "isFromSettings=" + getIsFromSettings()
        + ", solvaVikArgs=" + getSolvaVikArgs()
        + "}";
  }
}
