/*
 * Carries the required int argument accountIndex, read from a Bundle into a map, exposed as an
 * int, and compared by value.
 */
package app.addpayee;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddPayeeFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddPayeeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddPayeeFragmentArgs __result = new AddPayeeFragmentArgs();
    // The bundle's class loader is set before any value is read, so values are unpacked with this
    // app's loader.
    bundle.setClassLoader(AddPayeeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("accountIndex")) {
      int accountIndex;
      accountIndex = bundle.getInt("accountIndex");
      __result.arguments.put("accountIndex", accountIndex);
    } else {
      // There is no default for accountIndex, so a bundle without it is rejected here.
      throw new IllegalArgumentException("Required argument \"accountIndex\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getAccountIndex() {
    // Unboxes the stored Integer, so on an instance whose map lacks the key, such as one made with
    // the plain constructor, this throws NullPointerException.
    return (int) arguments.get("accountIndex");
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
    AddPayeeFragmentArgs that = (AddPayeeFragmentArgs) object;
    if (arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
      return false;
    }
    // Compares the unboxed ints, so two args that both hold index 3 are equal.
    if (getAccountIndex() != that.getAccountIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, an index of 3 hashes to 31 * 1 + 3 = 34.
    result = 31 * result + (getAccountIndex());
    return result;
  }

  @Override
  public String toString() {
    return "AddPayeeFragmentArgs{"
        + "accountIndex=" + getAccountIndex()
        + "}";
  }
}
