/*
 * Builds the navigation action from the balance transfer info screen to the balance transfer
 * screen, carrying a single int account index. The static factory wraps the index in an action
 * object that keeps it in a public map under the key "accountIndex". The navigation library reads
 * getActionId for the destination and getArguments for the Bundle passed to it. The getter,
 * equals, hashCode and toString all read back through the same map.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class BalanceTransferInfoScreenDirections {
    @NonNull
    public static ActionBalanceTransferInfoScreenToBalanceTransferScreen actionToBalanceTransferScreen(int accountIndex) {
        return new ActionBalanceTransferInfoScreenToBalanceTransferScreen(accountIndex);
    }

    public static class ActionBalanceTransferInfoScreenToBalanceTransferScreen implements NavDirections {
        /**
         * Shared by every accessor and public, so it can be changed from outside. If its entry is
         * removed, getArguments leaves the index out, and getAccountIndex throws
         * NullPointerException when it unboxes.
         */
        public final HashMap argumentMap = new HashMap();

        public ActionBalanceTransferInfoScreenToBalanceTransferScreen(int accountIndex) {
            // The int is autoboxed to Integer here, and each reader unboxes it again.
            this.argumentMap.put("accountIndex", accountIndex);
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.argumentMap.containsKey("accountIndex")) {
                __outBundle.putInt("accountIndex", ((Integer) this.argumentMap.get("accountIndex")).intValue());
            }
            return __outBundle;
        }

        public int getAccountIndex() {
            return ((Integer) this.argumentMap.get("accountIndex")).intValue();
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_balanceTransferInfoScreen_to_balanceTransferScreen;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionBalanceTransferInfoScreenToBalanceTransferScreen that = (ActionBalanceTransferInfoScreenToBalanceTransferScreen) object;
            if (this.argumentMap.containsKey("accountIndex") != that.argumentMap.containsKey("accountIndex") || getAccountIndex() != that.getAccountIndex() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For accountIndex 2 this gives (2 + 31) * 31 = 1023, plus the action id. Actions that
            // are equal share both inputs, so they also share this hash.
            return ((getAccountIndex() + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionBalanceTransferInfoScreenToBalanceTransferScreen(actionId=" + getActionId() + "){accountIndex=" + getAccountIndex() + "}";
        }
    }
}
