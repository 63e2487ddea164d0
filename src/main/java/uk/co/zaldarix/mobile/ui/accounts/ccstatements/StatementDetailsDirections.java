/*
 * Builds the navigation action that opens transaction details from a statement details screen. It
 * carries four arguments: a nullable transaction id, a pending flag, a nullable account group type
 * and a full-statement flag. The factory and constructor store all four in a public map under
 * fixed keys. getArguments copies each key found there into a Bundle with the typed put that
 * matches it. The getters, equals, hashCode and toString all read that same map, so changing a key
 * name means changing it in each of these places.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccstatements;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class StatementDetailsDirections {

    @NonNull
    public static ActionStatementDetailsTransactionDetails actionToStatementDetailsTransactionDetails(@Nullable String transactionId, boolean pending, @Nullable String accountGroupType, boolean isFullStatement) {
        return new ActionStatementDetailsTransactionDetails(transactionId, pending, accountGroupType, isFullStatement);
    }

    public static class ActionStatementDetailsTransactionDetails implements NavDirections {
        public final HashMap argumentMap = new HashMap();

        public ActionStatementDetailsTransactionDetails(@Nullable String transactionId, boolean pending, @Nullable String accountGroupType, boolean isFullStatement) {
            // A null string is still stored as an entry, so its key is present. getArguments then
            // writes it as a null string rather than leaving it out.
            argumentMap.put("transactionId", transactionId);
            // The boolean is autoboxed to Boolean. isPending and isFullStatement unbox it again,
            // and throw NullPointerException if the entry is later removed or set to null.
            argumentMap.put("pending", pending);
            argumentMap.put("accountGroupType", accountGroupType);
            argumentMap.put("isFullStatement", isFullStatement);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Each argument goes in under the same key it uses in the map, with putString for the
            // strings and putBoolean for the flags.
            Bundle bundle = new Bundle();
            if (argumentMap.containsKey("transactionId")) {
                bundle.putString("transactionId", (String) argumentMap.get("transactionId"));
            }
            if (argumentMap.containsKey("pending")) {
                bundle.putBoolean("pending", ((Boolean) argumentMap.get("pending")).booleanValue());
            }
            if (argumentMap.containsKey("accountGroupType")) {
                bundle.putString("accountGroupType", (String) argumentMap.get("accountGroupType"));
            }
            if (argumentMap.containsKey("isFullStatement")) {
                bundle.putBoolean("isFullStatement", ((Boolean) argumentMap.get("isFullStatement")).booleanValue());
            }
            return bundle;
        }

        @Nullable
        public String getTransactionId() {
            return (String) argumentMap.get("transactionId");
        }

        public boolean isPending() {
            return ((Boolean) argumentMap.get("pending")).booleanValue();
        }

        @Nullable
        public String getAccountGroupType() {
            return (String) argumentMap.get("accountGroupType");
        }

        public boolean isFullStatement() {
            return ((Boolean) argumentMap.get("isFullStatement")).booleanValue();
        }

        @Override
        public int getActionId() {
            return R.id.statementDetailsTransactionDetails;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ActionStatementDetailsTransactionDetails that = (ActionStatementDetailsTransactionDetails) o;
            // Each argument is compared in two steps: first whether both maps hold the key, then
            // its value. Two null strings count as equal.
            if (argumentMap.containsKey("transactionId") != that.argumentMap.containsKey("transactionId")) {
                return false;
            }
            if (getTransactionId() != null) {
                if (!getTransactionId().equals(that.getTransactionId())) {
                    return false;
                }
            } else if (that.getTransactionId() != null) {
                return false;
            }
            if (argumentMap.containsKey("pending") != that.argumentMap.containsKey("pending")) {
                return false;
            }
            if (isPending() != that.isPending()) {
                return false;
            }
            if (argumentMap.containsKey("accountGroupType") != that.argumentMap.containsKey("accountGroupType")) {
                return false;
            }
            if (getAccountGroupType() != null) {
                if (!getAccountGroupType().equals(that.getAccountGroupType())) {
                    return false;
                }
            } else if (that.getAccountGroupType() != null) {
                return false;
            }
            if (argumentMap.containsKey("isFullStatement") != that.argumentMap.containsKey("isFullStatement")) {
                return false;
            }
            // The last flag and the action id are checked together. Actions of this one class
            // share the same id, so that check only matters if getActionId changes.
            if (isFullStatement() != that.isFullStatement() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int accountGroupTypeHash = 0;
            // The fields are folded in order with a factor of 31, with a null or false counting as
            // 0. Example with a null transaction id, pending true, a null group type and
            // isFullStatement false: 31, then (31 * 31 + 1) * 31 = 29822, then 29822 * 31 =
            // 924482, then 924482 * 31 = 28658942, plus the action id.
            int result = (getTransactionId() != null ? getTransactionId().hashCode() : 0) + 31;
            int pendingHash = isPending() ? 1 : 0;
            int partial = ((result * 31) + pendingHash) * 31;
            if (getAccountGroupType() != null) {
                accountGroupTypeHash = getAccountGroupType().hashCode();
            }
            return ((((partial + accountGroupTypeHash) * 31) + (isFullStatement() ? 1 : 0)) * 31) + getActionId();
        }

        public String toString() {
            // Null strings print as "null", and the flags print as true or false.
            return "StatementDetailsTransactionDetails(actionId=" + getActionId() + "){transactionId=" + getTransactionId() + ", pending=" + isPending() + ", accountGroupType=" + getAccountGroupType() + ", isFullStatement=" + isFullStatement() + "}";
        }
    }
}
