/*
 * Builds the single navigation request from passnumber creation to passnumber confirmation. It
 * carries the newly entered passnumber as one required String. A static factory creates the
 * request, and the navigation component reads its action id and a Bundle built from the instance's
 * arguments map. Equality and hashing read the same map.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class CreatePassnumberScreenDirections {
    /**
     * Forwards to the constructor, so a null passnumber throws IllegalArgumentException before any
     * navigation.
     */
    @NonNull
    public static ActionCreatePassnumberScreenToConfirmPassnumberScreen actionToConfirmPassnumberScreen(
            @NonNull String newPassnumber) {
        return new ActionCreatePassnumberScreenToConfirmPassnumberScreen(newPassnumber);
    }

    /**
     * Holds one String argument under "newPassnumber" and hands it over as a Bundle string.
     */
    public static class ActionCreatePassnumberScreenToConfirmPassnumberScreen
            implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionCreatePassnumberScreenToConfirmPassnumberScreen(
                @NonNull String newPassnumber) {
            // The value is rejected before it is stored, so the map never holds a null under this
            // key through the constructor.
            if (newPassnumber == null) {
                throw new IllegalArgumentException(
                        "Argument \"newPassnumber\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newPassnumber", newPassnumber);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("newPassnumber")) {
                // The destination reads this value with getString under "newPassnumber".
                __outBundle.putString("newPassnumber", (String) this.arguments.get("newPassnumber"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_createPassnumberScreen_to_confirmPassnumberScreen;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getNewPassnumber() {
            return (String) arguments.get("newPassnumber");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCreatePassnumberScreenToConfirmPassnumberScreen that = (ActionCreatePassnumberScreenToConfirmPassnumberScreen) object;
            // Key presence is compared first, then the String value, with a null-safe equals.
            if (arguments.containsKey("newPassnumber") != that.arguments.containsKey("newPassnumber")) {
                return false;
            }
            if (getNewPassnumber() != null
                    ? !getNewPassnumber().equals(that.getNewPassnumber())
                    : that.getNewPassnumber() != null) {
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
            // Worked example: a passnumber hashing to 10 gives 31 * 1 + 10 = 41, then 31 * 41 +
            // actionId = 1271 + actionId.
            result = 31 * result + (getNewPassnumber() != null ? getNewPassnumber().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCreatePassnumberScreenToConfirmPassnumberScreen(actionId=" + getActionId()
                    + "){"
                    + "newPassnumber=" + getNewPassnumber()
                    + "}";
        }
    }
}
