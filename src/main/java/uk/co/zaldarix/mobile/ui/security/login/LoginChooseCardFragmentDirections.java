/*
 * Describes the navigation step from the choose-card screen to the card reader screen, carrying an
 * optional encrypted card number. The factory wraps the value in an action object. Its
 * getArguments copies the value into a Bundle under the same key, and its equals and hashCode
 * depend on the value and the action id.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Directions for going to card reader from select card screen
 */
public class LoginChooseCardFragmentDirections {
    @NonNull
    public static ChooseCardToLoginCardReaderAction toLoginCardReaderFragment(@Nullable String encryptedCardNumber) {
        return new ChooseCardToLoginCardReaderAction(encryptedCardNumber);
    }

    public static class ChooseCardToLoginCardReaderAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ChooseCardToLoginCardReaderAction(@Nullable String encryptedCardNumber) {
            // The key is stored even when the value is null, so containsKey is always true here
            // and getArguments always writes the key.
            this.arguments.put("encryptedCardNumber", encryptedCardNumber);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("encryptedCardNumber")) {
                // Bundle.putString accepts null, so a null card number reaches the destination as
                // a present key with a null string rather than being left out.
                __result.putString("encryptedCardNumber", (String) arguments.get("encryptedCardNumber"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginChooseCardFragment_to_loginCardReaderFragment;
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
            ChooseCardToLoginCardReaderAction that = (ChooseCardToLoginCardReaderAction) object;
            if (arguments.containsKey("encryptedCardNumber") != that.arguments.containsKey("encryptedCardNumber")) {
                return false;
            }
            // Null-safe: two actions both holding null are equal, while null on only one side
            // makes them differ.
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
            // A null number adds 0, giving 31 and then 961 + actionId, the same hash for every
            // null-number instance of this action.
            result = 31 * result + (getEncryptedCardNumber() != null ? getEncryptedCardNumber().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoginChooseCardFragmentToLoginCardReaderFragment(actionId=" + getActionId() + "){"
                    + "encryptedCardNumber=" + getEncryptedCardNumber()
                    + "}";
        }
    }
}
