/*
 * Builds the navigation request from transaction search to transaction details. It carries a
 * nullable transaction id, a pending flag, a nullable account group type and a full-statement
 * flag. The four values sit in a public map keyed by argument name. getArguments copies them into
 * a Bundle under the same keys, and getActionId names the route. equals and hashCode compare all
 * four values plus the action id, so two requests built from the same inputs are interchangeable.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionSearch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class TransactionSearchFragmentDirections {
  @NonNull
  public static ActionToTransactionDetails toTransactionDetails(@Nullable String transactionId,
      boolean pending, @Nullable String accountGroupType, boolean isFullStatement) {
    return new ActionToTransactionDetails(transactionId, pending, accountGroupType, isFullStatement);
  }

  public static class ActionToTransactionDetails implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToTransactionDetails(@Nullable String transactionId, boolean pending,
        @Nullable String accountGroupType, boolean isFullStatement) {
      // Both nullable strings are stored even when they are null, so all four keys are always
      // present. A null string is therefore written into the Bundle as an explicit null rather
      // than left out.
      this.arguments.put("transactionId", transactionId);
      this.arguments.put("pending", pending);
      this.arguments.put("accountGroupType", accountGroupType);
      this.arguments.put("isFullStatement", isFullStatement);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTransactionId() {
      return (String) arguments.get("transactionId");
    }

    @SuppressWarnings("unchecked")
    public boolean isPending() {
      // The casts unbox the Booleans that the constructor autoboxed. Every key exists because the
      // constructor puts all four.
      return (boolean) arguments.get("pending");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAccountGroupType() {
      return (String) arguments.get("accountGroupType");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFullStatement() {
      return (boolean) arguments.get("isFullStatement");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Each containsKey guard is always true for a request built by the constructor. It only
      // matters if a caller edits the public map.
      if (arguments.containsKey("transactionId")) {
        String transactionId = (String) arguments.get("transactionId");
        __outBundle.putString("transactionId", transactionId);
      }
      if (arguments.containsKey("pending")) {
        boolean pending = (boolean) arguments.get("pending");
        __outBundle.putBoolean("pending", pending);
      }
      if (arguments.containsKey("accountGroupType")) {
        String accountGroupType = (String) arguments.get("accountGroupType");
        __outBundle.putString("accountGroupType", accountGroupType);
      }
      if (arguments.containsKey("isFullStatement")) {
        boolean isFullStatement = (boolean) arguments.get("isFullStatement");
        __outBundle.putBoolean("isFullStatement", isFullStatement);
      }
      return __outBundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.transactionSearchToTransactionDetails;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToTransactionDetails that = (ActionToTransactionDetails) object;
      if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
        return false;
      }
      // The null-safe string comparison treats two null transaction ids as equal. The same pattern
      // is repeated for accountGroupType.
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
      if (getIsFullStatement() != that.getIsFullStatement()) {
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
      // For example, with a null id, pending true, a null group type and the full-statement flag
      // false, the steps give 31, 962, 29822, 924482, then 924482 × 31 + actionId.
      result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
      result = 31 * result + (isPending() ? 1 : 0);
      result = 31 * result + (getAccountGroupType() != null ? getAccountGroupType().hashCode() : 0);
      result = 31 * result + (getIsFullStatement() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label starts with the route name rather than the class name, followed by the action id
      // and all four argument values.
      return "TransactionSearchToTransactionDetails(actionId=" + getActionId() + "){" +
          "transactionId=" + getTransactionId() +
          ", pending=" + isPending() +
          ", accountGroupType=" + getAccountGroupType() +
          ", isFullStatement=" + getIsFullStatement() +
          "}";
    }
  }
}
