/*
 * Reads the permissions-declined screen's navigation arguments from a Bundle into a raw HashMap
 * keyed by argument name, and exposes them as two boolean getters. showInstructions is required,
 * while isEnrolmentJourney falls back to false. equals, hashCode and toString all read the map
 * through the getters, so two instances compare by value.
 */
package selfie;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelfiePermissionsDeclinedFragmentArgs implements NavArgs {
  /**
   * Values are boxed Booleans put by fromBundle under the argument names.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelfiePermissionsDeclinedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelfiePermissionsDeclinedFragmentArgs __result = new SelfiePermissionsDeclinedFragmentArgs();
    bundle.setClassLoader(SelfiePermissionsDeclinedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("showInstructions")) {
      boolean showInstructions;
      showInstructions = bundle.getBoolean("showInstructions");
      __result.arguments.put("showInstructions", showInstructions);
    } else {
      // showInstructions has no default, so a bundle without it fails here with
      // IllegalArgumentException.
      throw new IllegalArgumentException("Required argument \"showInstructions\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isEnrolmentJourney")) {
      boolean isEnrolmentJourney;
      isEnrolmentJourney = bundle.getBoolean("isEnrolmentJourney");
      __result.arguments.put("isEnrolmentJourney", isEnrolmentJourney);
    } else {
      // A missing isEnrolmentJourney becomes false, so after fromBundle both keys are always
      // present.
      __result.arguments.put("isEnrolmentJourney", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isEnrolmentJourney() {
    // The cast unboxes the stored Boolean; on a map that fromBundle did not fill it throws
    // NullPointerException.
    return (boolean) arguments.get("isEnrolmentJourney");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowInstructions() {
    return (boolean) arguments.get("showInstructions");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelfiePermissionsDeclinedFragmentArgs that = (SelfiePermissionsDeclinedFragmentArgs)object;
    if (arguments.containsKey("showInstructions") != that.arguments.containsKey("showInstructions")) {
      return false;
    }
    if (isShowInstructions() != that.isShowInstructions()) {
      return false;
    }
    if (arguments.containsKey("isEnrolmentJourney") != that.arguments.containsKey("isEnrolmentJourney")) {
      return false;
    }
    if (isEnrolmentJourney() != that.isEnrolmentJourney()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: showInstructions true and isEnrolmentJourney false give 31*1+1 = 32, then 31*32+0 =
    // 992.
    result = 31 * result + (isShowInstructions() ? 1 : 0);
    result = 31 * result + (isEnrolmentJourney() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelfiePermissionsDeclinedFragmentArgs{"
        + "showInstructions=" + isShowInstructions()
        + ", isEnrolmentJourney=" + isEnrolmentJourney()
        + "}";
  }
}
