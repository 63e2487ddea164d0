/*
 * Reads the splash screen's navigation arguments from a Bundle into a map and exposes a single
 * isFromInterstitial flag. fromBundle fills the map, and equals, hashCode and toString all read
 * the flag back through isFromInterstitial.
 */
package app.synetra;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SyneTraSplashArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static SyneTraSplashArgs fromBundle(@NonNull Bundle bundle) {
    SyneTraSplashArgs __result = new SyneTraSplashArgs();
    bundle.setClassLoader(SyneTraSplashArgs.class.getClassLoader());
    // A missing key stores false, so after fromBundle the map always holds the flag; for example,
    // an empty bundle gives isFromInterstitial() == false.
    if (bundle.containsKey("isFromInterstitial")) {
      boolean isFromInterstitial;
      isFromInterstitial = bundle.getBoolean("isFromInterstitial");
      __result.arguments.put("isFromInterstitial", isFromInterstitial);
    } else {
      __result.arguments.put("isFromInterstitial", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isFromInterstitial() {
    // The key must be present: on an instance whose map lacks it, get returns null and unboxing
    // throws NullPointerException.
    return (boolean) arguments.get("isFromInterstitial");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SyneTraSplashArgs that = (SyneTraSplashArgs) object;
    // Checks key presence before the values, so two instances where only one holds the flag are
    // unequal.
    if (arguments.containsKey("isFromInterstitial") != that.arguments.containsKey("isFromInterstitial")) {
      return false;
    }
    if (isFromInterstitial() != that.isFromInterstitial()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, a true flag gives 31 * 1 + 1 = 32 and a false flag gives 31.
    result = 31 * result + (isFromInterstitial() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SyneTraSplashFragmentArgs{"
        + "isFromInterstitial=" + isFromInterstitial()
        + "}";
  }
}
