/*
 * Describes the single navigation action from the forgotten-passnumber error screen to the
 * forgotten-passnumber screen, carrying a required forgottenPassnumberType string. The factory
 * builds the action, and the constructor stores the string in a map. getArguments copies it into a
 * Bundle for the navigation library, while equals, hashCode and toString are built from that
 * string and the action id.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

/**
 * Directions for moving to the passnumber reset screen from the error screen
 */
public class LoginForgottenPassnumberErrorDirections {
    @NonNull
    public static ErrorToForgottenPassnumberScreenAction toLoginForgottenPassnumberScreen(@NonNull String forgottenPassnumberType) {
        return new ErrorToForgottenPassnumberScreenAction(forgottenPassnumberType);
    }

    public static class ErrorToForgottenPassnumberScreenAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ErrorToForgottenPassnumberScreenAction(@NonNull String forgottenPassnumberType) {
            // A null type fails fast with IllegalArgumentException at construction instead of at
            // navigation time, which lets the getter be @NonNull.
            if (forgottenPassnumberType == null) {
                throw new IllegalArgumentException("Argument \"forgottenPassnumberType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("forgottenPassnumberType", forgottenPassnumberType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always puts this key, so the Bundle carries the type string under
            // the same name the map uses.
            if (arguments.containsKey("forgottenPassnumberType")) {
                __result.putString("forgottenPassnumberType", (String) arguments.get("forgottenPassnumberType"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginForgottenPassnumberErrorScreen_to_loginForgottenPassnumberScreen;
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
            ErrorToForgottenPassnumberScreenAction that = (ErrorToForgottenPassnumberScreenAction) object;
            if (arguments.containsKey("forgottenPassnumberType") != that.arguments.containsKey("forgottenPassnumberType")) {
                return false;
            }
            // Values are compared with String.equals after the key-presence check; the action id
            // is compared last, though within this class it is always the same constant.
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
            // Example: a type whose hashCode is h gives 31 * (31 + h) + actionId, in int
            // arithmetic that wraps on overflow.
            result = 31 * result + (getForgottenPassnumberType() != null ? getForgottenPassnumberType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoginForgottenPassnumberErrorScreenToLoginForgottenPassnumberScreen(actionId=" + getActionId() + "){"
                    + "forgottenPassnumberType=" + getForgottenPassnumberType()
                    + "}";
        }
    }
}
