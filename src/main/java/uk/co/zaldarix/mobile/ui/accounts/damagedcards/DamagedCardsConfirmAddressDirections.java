/*
 * Builds the navigation action from the damaged-card address confirmation screen, carrying one
 * required account type string. Both static factories return a new action object. The shorter name
 * only delegates, so for the same string both give equal actions. The action stores the string in
 * a public map; getArguments copies it into the Bundle, and equals, hashCode and toString read it
 * back.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Directions to the order-confirmed screen, which takes the card's account type.
 */
public class DamagedCardsConfirmAddressDirections {
    @NonNull
    public static ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment toOrderConfirmed(@NonNull String accountType) {
        // Delegates, so both entry points share one construction path and one null check.
        return toOrderConfirmedFragment(accountType);
    }

    @NonNull
    public static ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment toOrderConfirmedFragment(@NonNull String accountType) {
        return new ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment(accountType);
    }

    public static class ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment implements NavDirections {
        public final HashMap argumentMap = new HashMap();

        public ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment(@NonNull String accountType) {
            // Rejects null with IllegalArgumentException, so a newly built action holds a non-null
            // account type unless the public map is edited later.
            if (accountType == null) {
                throw new IllegalArgumentException("Argument \"accountType\" is marked as non-null but was passed a null value.");
            }
            this.argumentMap.put("accountType", accountType);
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The key is present after construction, so the Bundle always gets the account type as
            // a string.
            if (this.argumentMap.containsKey("accountType")) {
                __outBundle.putString("accountType", (String) this.argumentMap.get("accountType"));
            }
            return __outBundle;
        }

        @NonNull
        public String getAccountType() {
            return (String) this.argumentMap.get("accountType");
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_damagedCardsConfirmAddressFragment_to_orderConfirmedFragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment that = (ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment) object;
            // Key presence is compared first, then the string, then the action id. A different
            // account type alone is enough to make two actions unequal.
            if (this.argumentMap.containsKey("accountType") != that.argumentMap.containsKey("accountType")) {
                return false;
            }
            if (getAccountType() != null) {
                if (!getAccountType().equals(that.getAccountType())) {
                    return false;
                }
            } else if (that.getAccountType() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For an account type with hash h, this is (h + 31) * 31, plus the action id. The null
            // branch only applies if the map entry is set to null after construction.
            return (((getAccountType() != null ? getAccountType().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            // The output includes the action id and the account type, for use in logs and test
            // failure messages.
            return "ActionDamagedCardsConfirmAddressFragmentToOrderConfirmedFragment(actionId=" + getActionId() + "){accountType=" + getAccountType() + "}";
        }
    }
}
