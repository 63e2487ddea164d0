/*
 * Holds the account-rename screen's navigation argument. fromBundle reads it into a map keyed by
 * name, and getAccountIndex reads the required int account index back; equals, hashCode and
 * toString all use that getter.
 */
package app.accounts.rename;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangeAccountNameFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChangeAccountNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChangeAccountNameFragmentArgs __result = new ChangeAccountNameFragmentArgs();
    // Sets the class loader before any value is read from the Bundle.
    bundle.setClassLoader(ChangeAccountNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountIndex")) {
      int accountIndex;
      accountIndex = bundle.getInt("accountIndex");
      __result.arguments.put("accountIndex", accountIndex);
    } else {
      // A missing key throws instead of defaulting to 0, because no default value exists.
      throw new IllegalArgumentException("Required argument \"accountIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getAccountIndex() {
    // This unboxing cast throws NullPointerException on an instance made with the default
    // constructor, since its map is empty.
    return (int) arguments.get("accountIndex");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    ChangeAccountNameFragmentArgs that = (ChangeAccountNameFragmentArgs) object;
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
    // Example: accountIndex 3 gives 31 * 1 + 3 = 34.
    result = 31 * result + getAccountIndex();
    return result;
  }

  @Override
  public String toString() {
    return "ChangeAccountNameFragmentArgs{"
        + "accountIndex=" + getAccountIndex()
        + "}";
  }
}
