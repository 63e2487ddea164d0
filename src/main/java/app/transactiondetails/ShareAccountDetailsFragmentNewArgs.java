/*
 * Navigation arguments for the share account details screen: a single required int, accountIndex,
 * kept in a map. fromBundle copies it out of a bundle or throws when it is absent. The getter,
 * equality, hash code and string form all read that one entry.
 */
package app.transactiondetails;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShareAccountDetailsFragmentNewArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShareAccountDetailsFragmentNewArgs fromBundle(@NonNull Bundle bundle) {
    ShareAccountDetailsFragmentNewArgs __result = new ShareAccountDetailsFragmentNewArgs();
    // The class loader is set on the bundle before any value is read from it.
    bundle.setClassLoader(ShareAccountDetailsFragmentNewArgs.class.getClassLoader());
    if (bundle.containsKey("accountIndex")) {
      int accountIndex;
      accountIndex = bundle.getInt("accountIndex");
      __result.arguments.put("accountIndex", accountIndex);
    } else {
      // No default value exists, so a bundle without the key fails with IllegalArgumentException
      // instead of producing an empty args object.
      throw new IllegalArgumentException("Required argument \"accountIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getAccountIndex() {
    // Unboxes the Integer stored by fromBundle.
    return (int) arguments.get("accountIndex");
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
    ShareAccountDetailsFragmentNewArgs that = (ShareAccountDetailsFragmentNewArgs) object;
    // Key presence is compared first; the values are compared only when both sides agree on it.
    if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
      return false;
    }
    if (getAccountIndex() != that.getAccountIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: accountIndex 4 gives 31 * 1 + 4 = 35, so equal indexes always hash alike.
    result = 31 * result + getAccountIndex();
    return result;
  }

  @Override
  public String toString() {
    return "ShareAccountDetailsFragmentNewArgs{"
        + "accountIndex=" + getAccountIndex()
        + "}";
  }
}
