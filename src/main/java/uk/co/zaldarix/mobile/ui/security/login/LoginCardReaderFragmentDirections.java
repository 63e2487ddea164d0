/*
 * Builds the navigation action from the card reader screen to identity confirmation, with a
 * LoginSuccessData as its only argument. The static factory creates the action, which keeps the
 * value in a raw HashMap and converts it to a Bundle only when the navigation library calls
 * getArguments. equals and hashCode cover both the argument and the action id, so two actions
 * carrying equal data compare equal.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData;

/**
 * Directions for moving from card reading
 */
public class LoginCardReaderFragmentDirections {
    @NonNull
    public static LoginCardReaderToIdentityConfirmationAction toLoginIdentityConfirmationFragment(@NonNull LoginSuccessData loginSuccessData) {
        return new LoginCardReaderToIdentityConfirmationAction(loginSuccessData);
    }

    public static class LoginCardReaderToIdentityConfirmationAction implements NavDirections {
        /**
         * Final but public and mutable; the getter, getArguments and equals all read the value
         * back by the literal key, so these keys must stay in step.
         */
        public final HashMap arguments = new HashMap();

        public LoginCardReaderToIdentityConfirmationAction(@NonNull LoginSuccessData loginSuccessData) {
            // A null is rejected with IllegalArgumentException at construction, which lets the
            // @NonNull getter rely on a stored value.
            if (loginSuccessData == null) {
                throw new IllegalArgumentException("Argument \"loginSuccessData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("loginSuccessData", loginSuccessData);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("loginSuccessData")) {
                LoginSuccessData loginSuccessData = (LoginSuccessData) arguments.get("loginSuccessData");
                // The branch depends on the declared class LoginSuccessData, not the runtime
                // value, so every call takes the same path; a null value also enters here, where
                // casting null succeeds and null is stored.
                if (Parcelable.class.isAssignableFrom(LoginSuccessData.class) || loginSuccessData == null) {
                    __result.putParcelable("loginSuccessData", (Parcelable) Parcelable.class.cast(loginSuccessData));
                } else if (Serializable.class.isAssignableFrom(LoginSuccessData.class)) {
                    __result.putSerializable("loginSuccessData", (Serializable) Serializable.class.cast(loginSuccessData));
                } else {
                    // Reached only when LoginSuccessData implements neither interface, in which
                    // case every getArguments call throws.
                    throw new UnsupportedOperationException(LoginSuccessData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_loginCardReaderFragment_to_loginIdentityConfirmationFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public LoginSuccessData getLoginSuccessData() {
            return (LoginSuccessData) arguments.get("loginSuccessData");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            LoginCardReaderToIdentityConfirmationAction that = (LoginCardReaderToIdentityConfirmationAction) object;
            if (arguments.containsKey("loginSuccessData") != that.arguments.containsKey("loginSuccessData")) {
                return false;
            }
            // Null-safe comparison: two nulls count as equal; otherwise LoginSuccessData.equals
            // decides.
            if (getLoginSuccessData() != null ? !getLoginSuccessData().equals(that.getLoginSuccessData()) : that.getLoginSuccessData() != null) {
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
            // Example: with a null value the result is 31 * 1 + 0 = 31, then 31 * 31 + actionId =
            // 961 + actionId; otherwise the value's hashCode takes the place of 0.
            result = 31 * result + (getLoginSuccessData() != null ? getLoginSuccessData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoginCardReaderFragmentToLoginIdentityConfirmationFragment(actionId=" + getActionId() + "){"
                    + "loginSuccessData=" + getLoginSuccessData()
                    + "}";
        }
    }
}
