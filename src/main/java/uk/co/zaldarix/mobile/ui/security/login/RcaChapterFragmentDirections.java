/*
 * Lists the three ways out of the RCA chapter screen. Two of them need no arguments: to the card
 * reader unavailable screen and to the choose-card screen. The third goes to the card reader
 * screen with an optional encrypted card number. The argument-free routes use
 * ActionOnlyNavDirections with just an action id, while the card reader route has its own action
 * class that stores the number, copies it into a Bundle and defines equality over it.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Directions for leaving the RCA chapter screen
 */
public class RcaChapterFragmentDirections {
    @NonNull
    public static NavDirections toCardReaderUnavailableFragment() {
        // ActionOnlyNavDirections carries only the id, so the destination gets an empty argument
        // Bundle.
        return new ActionOnlyNavDirections(R.id.action_rcaChapterFragment_to_cardReaderUnavailableFragment);
    }

    @NonNull
    public static RcaChapterToLoginCardReaderAction toLoginCardReaderFragment(@Nullable String encryptedCardNumber) {
        return new RcaChapterToLoginCardReaderAction(encryptedCardNumber);
    }

    @NonNull
    public static NavDirections toLoginChooseCardFragment() {
        // Also argument-free; two calls give directions that differ only by object identity, not
        // by content.
        return new ActionOnlyNavDirections(R.id.action_rcaChapterFragment_to_loginChooseCardFragment);
    }

    public static class RcaChapterToLoginCardReaderAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public RcaChapterToLoginCardReaderAction(@Nullable String encryptedCardNumber) {
            // Stored even when null, so the key is always present and getArguments passes a null
            // string rather than omitting it.
            this.arguments.put("encryptedCardNumber", encryptedCardNumber);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("encryptedCardNumber")) {
                // Bundle.putString accepts null, so a null number still produces the key in the
                // Bundle.
                __result.putString("encryptedCardNumber", (String) arguments.get("encryptedCardNumber"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed per class; the choose-card screen's card reader action is a separate class, so
            // equal card numbers from the two screens never compare equal.
            return R.id.action_rcaChapterFragment_to_loginCardReaderFragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getEncryptedCardNumber() {
            return (String) arguments.get("encryptedCardNumber");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            RcaChapterToLoginCardReaderAction that = (RcaChapterToLoginCardReaderAction) object;
            if (arguments.containsKey("encryptedCardNumber") != that.arguments.containsKey("encryptedCardNumber")) {
                return false;
            }
            // Null-safe: both null is equal; otherwise String.equals decides.
            if (getEncryptedCardNumber() != null ? !getEncryptedCardNumber().equals(that.getEncryptedCardNumber()) : that.getEncryptedCardNumber() != null) {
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
            // A null number contributes 0, giving 31 and then 961 + actionId.
            result = 31 * result + (getEncryptedCardNumber() != null ? getEncryptedCardNumber().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionRcaChapterFragmentToLoginCardReaderFragment(actionId=" + getActionId() + "){"
                    + "encryptedCardNumber=" + getEncryptedCardNumber()
                    + "}";
        }
    }
}
