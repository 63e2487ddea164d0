/*
 * Builds the navigation actions that leave the secure-message payment verification screen for a
 * passnumber screen, a verification screen or an error screen. Each static factory returns a
 * NavDirections whose action id picks the navigation-graph edge and whose getArguments Bundle
 * carries the destination's inputs. The two actions that carry arguments keep them in a map keyed
 * by argument name. getArguments copies that map into a fresh Bundle, and the typed getters,
 * equals, hashCode and toString all read the same map. The error action takes optional values
 * through chained setters, which must run before the directions reach the navigator to have any
 * effect.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class SecureMessageFragmentDirections {

    @NonNull
    public static NavDirections toPassnumberFragment() {
        return new ActionOnlyNavDirections(R.id.action_verifyPayment_to_secureMessagePassnumberFragment);
    }

    @NonNull
    public static ActionVerifyPaymentToVerificationScreen toVerificationScreen(@NonNull SecureMessageUserAction secureMessageAction) {
        return new ActionVerifyPaymentToVerificationScreen(secureMessageAction);
    }

    @NonNull
    public static ActionVerifyPaymentToErrorScreen toErrorScreen(@Nullable String errorCode) {
        return new ActionVerifyPaymentToErrorScreen(errorCode);
    }

    public static class ActionVerifyPaymentToVerificationScreen implements NavDirections {
        /**
         * Maps argument name to value; the keys are the names the destination reads from its
         * Bundle.
         */
        public final HashMap arguments = new HashMap();

        public ActionVerifyPaymentToVerificationScreen(@NonNull SecureMessageUserAction secureMessageAction) {
            // Rejecting null here means the destination always receives an action value.
            if (secureMessageAction == null) {
                throw new IllegalArgumentException("Argument \"SecureMessageAction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("SecureMessageAction", secureMessageAction);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("SecureMessageAction")) {
                SecureMessageUserAction secureMessageAction = (SecureMessageUserAction) this.arguments.get("SecureMessageAction");
                // Picks the Bundle slot by the interface the action type implements, trying
                // Parcelable first and then Serializable. A type with neither makes getArguments
                // throw UnsupportedOperationException when navigation asks for the arguments.
                if (Parcelable.class.isAssignableFrom(SecureMessageUserAction.class) || secureMessageAction == null) {
                    __outBundle.putParcelable("SecureMessageAction", (Parcelable) Parcelable.class.cast(secureMessageAction));
                } else if (Serializable.class.isAssignableFrom(SecureMessageUserAction.class)) {
                    __outBundle.putSerializable("SecureMessageAction", (Serializable) Serializable.class.cast(secureMessageAction));
                } else {
                    throw new UnsupportedOperationException(SecureMessageUserAction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @NonNull
        public SecureMessageUserAction getSecureMessageAction() {
            // Reads back, with an unchecked cast, the value the constructor stored under the same
            // key.
            return (SecureMessageUserAction) this.arguments.get("SecureMessageAction");
        }

        @Override
        public int getActionId() {
            return R.id.action_verifyPayment_to_secureMessageVerificationScreen;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionVerifyPaymentToVerificationScreen that = (ActionVerifyPaymentToVerificationScreen) object;
            // Two actions are equal only when both hold the key or both lack it, when their values
            // are equal (null matching only null), and when their action ids match.
            if (this.arguments.containsKey("SecureMessageAction") != that.arguments.containsKey("SecureMessageAction")) {
                return false;
            }
            if (getSecureMessageAction() != null) {
                if (!getSecureMessageAction().equals(that.getSecureMessageAction())) {
                    return false;
                }
            } else if (that.getSecureMessageAction() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result;
            if (getSecureMessageAction() != null) {
                result = getSecureMessageAction().hashCode();
            } else {
                result = 0;
            }
            // Example: a value hashing to 5 gives (5 + 31) * 31 + actionId = 1116 + actionId; a
            // null value counts as 0, giving 961 + actionId.
            return ((result + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionVerifyPaymentToSecureMessageVerificationScreen(actionId=" + getActionId() + "){SecureMessageAction=" + getSecureMessageAction() + "}";
        }
    }

    public static class ActionVerifyPaymentToErrorScreen implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionVerifyPaymentToErrorScreen(@Nullable String errorCode) {
            // The key is stored even when the code is null, so getArguments always writes an
            // errorCode entry.
            this.arguments.put("errorCode", errorCode);
        }

        @NonNull
        public ActionVerifyPaymentToErrorScreen setChannelLockDuration(int channelLockDuration) {
            this.arguments.put("channelLockDuration", Integer.valueOf(channelLockDuration));
            return this;
        }

        @NonNull
        public ActionVerifyPaymentToErrorScreen setIsActiveAuthCount(boolean isActiveAuthCount) {
            this.arguments.put("isActiveAuthCount", Boolean.valueOf(isActiveAuthCount));
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("errorCode")) {
                __outBundle.putString("errorCode", (String) this.arguments.get("errorCode"));
            }
            // Unset values are written as defaults (0 and false), so the destination finds every
            // key even when no setter ran.
            if (this.arguments.containsKey("channelLockDuration")) {
                __outBundle.putInt("channelLockDuration", ((Integer) this.arguments.get("channelLockDuration")).intValue());
            } else {
                __outBundle.putInt("channelLockDuration", 0);
            }
            if (this.arguments.containsKey("isActiveAuthCount")) {
                __outBundle.putBoolean("isActiveAuthCount", ((Boolean) this.arguments.get("isActiveAuthCount")).booleanValue());
            } else {
                __outBundle.putBoolean("isActiveAuthCount", false);
            }
            return __outBundle;
        }

        @Nullable
        public String getErrorCode() {
            return (String) this.arguments.get("errorCode");
        }

        public int getChannelLockDuration() {
            // Returns the same default that getArguments writes when the duration was never set.
            return this.arguments.containsKey("channelLockDuration") ? ((Integer) this.arguments.get("channelLockDuration")).intValue() : 0;
        }

        public boolean isActiveAuthCount() {
            return this.arguments.containsKey("isActiveAuthCount") ? ((Boolean) this.arguments.get("isActiveAuthCount")).booleanValue() : false;
        }

        @Override
        public int getActionId() {
            return R.id.action_verifyPayment_to_SecureMessageErrorScreen;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionVerifyPaymentToErrorScreen that = (ActionVerifyPaymentToErrorScreen) object;
            if (this.arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
                return false;
            }
            if (getErrorCode() != null) {
                if (!getErrorCode().equals(that.getErrorCode())) {
                    return false;
                }
            } else if (that.getErrorCode() != null) {
                return false;
            }
            // Key presence is compared as well as value, so an action where
            // setChannelLockDuration(0) was called is not equal to one where it never was, even
            // though both produce identical Bundles.
            if (this.arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration") || getChannelLockDuration() != that.getChannelLockDuration() || this.arguments.containsKey("isActiveAuthCount") != that.arguments.containsKey("isActiveAuthCount") || isActiveAuthCount() != that.isActiveAuthCount() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result;
            if (getErrorCode() != null) {
                result = getErrorCode().hashCode();
            } else {
                result = 0;
            }
            // Example: a null code, duration 30 and flag true give (0 + 31) * 31 + 30 = 991, then
            // 991 * 31 + 1 = 30722, then 30722 * 31 = 952382 plus the action id.
            return ((((((result + 31) * 31) + getChannelLockDuration()) * 31) + (isActiveAuthCount() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionVerifyPaymentToSecureMessageErrorScreen(actionId=" + getActionId() + "){errorCode=" + getErrorCode() + ", channelLockDuration=" + getChannelLockDuration() + ", isActiveAuthCount=" + isActiveAuthCount() + "}";
        }
    }
}
