/*
 * Reads the four navigation arguments of the transaction details screen from a Bundle into a map
 * and exposes them through typed getters. fromBundle requires every key and throws
 * IllegalArgumentException naming the first missing one. equals, hashCode and toString are all
 * built from the getters, so they expect the map to hold all four keys.
 */
package app.transactiondetails2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TransactionDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; strings are stored as they are and booleans boxed, and the
   * getters cast back to those types.
   */
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
    // Points the bundle at this class's loader so it can unparcel values whose classes come from
    // the app.
    bundle.setClassLoader(TransactionDetailsFragmentArgs.class.getClassLoader());
    // Keys are checked in the order transactionId, pending, accountGroupType, isFullStatement, so
    // a bundle missing both pending and isFullStatement reports pending.
    if (bundle.containsKey("transactionId")) {
      String transactionId;
      // A present key mapped to null is accepted, so the stored transactionId, like
      // accountGroupType, may be null.
      transactionId = bundle.getString("transactionId");
      __result.arguments.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("pending")) {
      boolean pending;
      // Bundle.getBoolean gives false when the stored value is not a boolean, so a wrongly typed
      // value reads as false instead of failing.
      pending = bundle.getBoolean("pending");
      __result.arguments.put("pending", pending);
    } else {
      throw new IllegalArgumentException("Required argument \"pending\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accountGroupType")) {
      String accountGroupType;
      accountGroupType = bundle.getString("accountGroupType");
      __result.arguments.put("accountGroupType", accountGroupType);
    } else {
      throw new IllegalArgumentException("Required argument \"accountGroupType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFullStatement")) {
      boolean isFullStatement;
      isFullStatement = bundle.getBoolean("isFullStatement");
      __result.arguments.put("isFullStatement", isFullStatement);
    } else {
      throw new IllegalArgumentException("Required argument \"isFullStatement\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getAccountGroupType() {
    return (String) arguments.get("accountGroupType");
  }

  @SuppressWarnings("unchecked")
  public boolean isFullStatement() {
    // Unboxes the stored Boolean; the key must be present, as fromBundle ensures, or unboxing null
    // throws NullPointerException.
    return (boolean) arguments.get("isFullStatement");
  }

  @SuppressWarnings("unchecked")
  public boolean isPending() {
    return (boolean) arguments.get("pending");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTransactionId() {
    return (String) arguments.get("transactionId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TransactionDetailsFragmentArgs that = (TransactionDetailsFragmentArgs) object;
    // Presence of each key is compared before its value, so args missing a key never equal args
    // that have it.
    if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
      return false;
    }
    // Null-safe comparison: two null transactionIds are equal, while a null and a non-null one are
    // not.
    if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
      return false;
    }
    if (arguments.containsKey("pending") != that.arguments.containsKey("pending")) {
      return false;
    }
    if (isPending() != that.isPending()) {
      return false;
    }
    if (arguments.containsKey("accountGroupType") != that.arguments.containsKey("accountGroupType")) {
      return false;
    }
    if (getAccountGroupType() != null ? !getAccountGroupType().equals(that.getAccountGroupType()) : that.getAccountGroupType() != null) {
      return false;
    }
    if (arguments.containsKey("isFullStatement") != that.arguments.containsKey("isFullStatement")) {
      return false;
    }
    if (isFullStatement() != that.isFullStatement()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the four values with multiplier 31 in declaration order; for example, transactionId
    // null, pending true, accountGroupType null and isFullStatement false give 31, then 962, then
    // 29822, then 924482.
    int result = 1;
    result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
    result = 31 * result + (isPending() ? 1 : 0);
    result = 31 * result + (getAccountGroupType() != null ? getAccountGroupType().hashCode() : 0);
    result = 31 * result + (isFullStatement() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // For the example values above this yields TransactionDetailsFragmentArgs{transactionId=null,
    // pending=true, accountGroupType=null, isFullStatement=false}.
    return "TransactionDetailsFragmentArgs{"
        + "transactionId=" + getTransactionId()
        + ", pending=" + isPending()
        + ", accountGroupType=" + getAccountGroupType()
        + ", isFullStatement=" + isFullStatement()
        + "}";
  }
}
