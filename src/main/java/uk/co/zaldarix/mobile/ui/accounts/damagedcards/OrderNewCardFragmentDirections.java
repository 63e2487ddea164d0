/*
 * Builds the navigation action from the order-new-card screen to the damaged-card address
 * confirmation screen, carrying an int card index. The factory creates the action, which keeps the
 * index boxed in a public map. getArguments puts it into the Bundle with putInt, and the getter,
 * equals, hashCode and toString unbox it from the same map.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class OrderNewCardFragmentDirections {
    @NonNull
    public static ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment actionToDamagedCardsConfirmAddress(int cardIndex) {
        return new ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment(cardIndex);
    }

    public static class ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment implements NavDirections {
        public final HashMap argumentMap = new HashMap();

        public ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment(int cardIndex) {
            // The int is autoboxed to Integer. getCardIndex unboxes it and throws
            // NullPointerException if the entry is removed from the public map.
            this.argumentMap.put("cardIndex", cardIndex);
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.argumentMap.containsKey("cardIndex")) {
                // Stored with putInt under the same key as the map, so the receiving side reads it
                // back as an int.
                __outBundle.putInt("cardIndex", ((Integer) this.argumentMap.get("cardIndex")).intValue());
            }
            return __outBundle;
        }

        public int getCardIndex() {
            return ((Integer) this.argumentMap.get("cardIndex")).intValue();
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.orderNewCardFragmentToDamagedCardsConfirmAddressFragment;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment that = (ActionOrderNewCardFragmentToDamagedCardsConfirmAddressFragment) object;
            // Two actions are equal only when both hold the key and carry the same card index and
            // action id.
            if (this.argumentMap.containsKey("cardIndex") != that.argumentMap.containsKey("cardIndex") || getCardIndex() != that.getCardIndex() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For cardIndex 0 this gives 31 * 31 = 961, plus the action id. Each increase of one
            // in the index adds 31.
            return ((getCardIndex() + 31) * 31) + getActionId();
        }

        public String toString() {
            return "OrderNewCardFragmentToDamagedCardsConfirmAddressFragment(actionId=" + getActionId() + "){cardIndex=" + getCardIndex() + "}";
        }
    }
}
