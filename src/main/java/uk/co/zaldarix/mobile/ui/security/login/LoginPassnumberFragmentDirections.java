/*
 * Describes the two ways out of the passnumber screen: to the forgotten-passnumber screen with a
 * required type string, and to its error screen with a required error code. Each static factory
 * returns its own action class. Both classes store their one argument in a map at construction,
 * reject null there, expose it through a getter and copy it into a Bundle in getArguments. equals,
 * hashCode and toString combine the argument with the class's fixed action id, and the class check
 * in equals means an action of one class never equals one of the other.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Directions for resetting or leaving passnumber
 */
public class LoginPassnumberFragmentDirections {
    @NonNull
    public static PassnumberToForgottenPassnumberScreenAction toLoginForgottenPassnumberScreen(@NonNull String forgottenPassnumberType) {
        return new PassnumberToForgottenPassnumberScreenAction(forgottenPassnumberType);
    }

    @NonNull
    public static PassnumberToForgottenPassnumberErrorAction toLoginForgottenPassnumberErrorScreen(@NonNull String errorCode) {
        return new PassnumberToForgottenPassnumberErrorAction(errorCode);
    }

    public static class PassnumberToForgottenPassnumberErrorAction implements NavDirections {
        /**
         * Keyed by argument name; getArguments, getErrorCode and equals each look up the literal
         * "errorCode" key, so a rename must touch every site.
         */
        public final HashMap arguments = new HashMap();

        public PassnumberToForgottenPassnumberErrorAction(@NonNull String errorCode) {
            if (errorCode == null) {
                // Checked at construction so the error screen always receives a code and
                // getErrorCode can be @NonNull.
                throw new IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("errorCode", errorCode);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("errorCode")) {
                // Copies the code into the Bundle under the same name the destination reads it by.
                __result.putString("errorCode", (String) arguments.get("errorCode"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginPassnumberFragmentn_to_loginForgottenPassnumberErrorScreen;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getErrorCode() {
            return (String) arguments.get("errorCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PassnumberToForgottenPassnumberErrorAction that = (PassnumberToForgottenPassnumberErrorAction) object;
            if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
                return false;
            }
            // Equal when the codes match by String.equals; nulls are handled, though the
            // constructor does not admit them.
            if (getErrorCode() != null ? !getErrorCode().equals(that.getErrorCode()) : that.getErrorCode() != null) {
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
            // With a code hashing to h the result is 31 * (31 + h) + actionId; the action id is
            // constant, so only the code varies the hash.
            result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoginPassnumberFragmentnToLoginForgottenPassnumberErrorScreen(actionId=" + getActionId() + "){"
                    + "errorCode=" + getErrorCode()
                    + "}";
        }
    }

    public static class PassnumberToForgottenPassnumberScreenAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        /**
         * Same rule as the error action: the type string is required and checked before the map is
         * filled.
         */
        public PassnumberToForgottenPassnumberScreenAction(@NonNull String forgottenPassnumberType) {
            if (forgottenPassnumberType == null) {
                throw new IllegalArgumentException("Argument \"forgottenPassnumberType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("forgottenPassnumberType", forgottenPassnumberType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("forgottenPassnumberType")) {
                // Because the constructor always sets the key, the Bundle always holds the type
                // string.
                __result.putString("forgottenPassnumberType", (String) arguments.get("forgottenPassnumberType"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginPassnumberFragment_to_loginForgottenPassnumberScreen;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getForgottenPassnumberType() {
            return (String) arguments.get("forgottenPassnumberType");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PassnumberToForgottenPassnumberScreenAction that = (PassnumberToForgottenPassnumberScreenAction) object;
            if (arguments.containsKey("forgottenPassnumberType") != that.arguments.containsKey("forgottenPassnumberType")) {
                return false;
            }
            // Two actions are equal when their type strings match by String.equals; one null and
            // one non-null differ.
            if (getForgottenPassnumberType() != null ? !getForgottenPassnumberType().equals(that.getForgottenPassnumberType()) : that.getForgottenPassnumberType() != null) {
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
            // Same recipe as the error action: 31 * (31 + h) + actionId for a type hashing to h.
            result = 31 * result + (getForgottenPassnumberType() != null ? getForgottenPassnumberType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoginPassnumberFragmentToLoginForgottenPassnumberScreen(actionId=" + getActionId() + "){"
                    + "forgottenPassnumberType=" + getForgottenPassnumberType()
                    + "}";
        }
    }
}
