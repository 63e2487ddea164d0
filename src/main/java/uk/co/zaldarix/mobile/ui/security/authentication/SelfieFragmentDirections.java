/*
 * Builds the navigation requests that leave the selfie capture screen. The targets are
 * verification, a re-attempt, a help modal, a capture-error screen and a success screen. Two
 * requests carry the journey type, one of them also a transaction id. One carries an isCameraError
 * flag, and two carry nothing. Each request with arguments keeps them in its own map. getArguments
 * turns that map into a Bundle when the navigation component asks. Getters, equals, hashCode and
 * toString read the same map.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

public class SelfieFragmentDirections {
    /**
     * Forwards both arguments to the constructor, which throws IllegalArgumentException if either
     * one is null.
     */
    @NonNull
    public static ActionSelfieFragmentToVerifySelfieFragment actionToVerifySelfieFragment(
            @NonNull AuthenticationJourneyType journeyType, @NonNull String transactionId) {
        return new ActionSelfieFragmentToVerifySelfieFragment(journeyType, transactionId);
    }

    /**
     * Forwards to the constructor, which rejects a null journey type.
     */
    @NonNull
    public static ActionSelfieFragmentToSelfieReAttemptFragment actionToSelfieReAttemptFragment(
            @NonNull AuthenticationJourneyType journeyType) {
        return new ActionSelfieFragmentToSelfieReAttemptFragment(journeyType);
    }

    /**
     * Both action-only requests give their destination an empty Bundle.
     */
    @NonNull
    public static NavDirections actionToPhotoHelpModalFragment() {
        return new ActionOnlyNavDirections(R.id.action_selfieFragment_to_photoHelpModalFragment);
    }

    /**
     * The flag is stored as given, and the destination receives it unchanged.
     */
    @NonNull
    public static ActionSelfieFragmentToSelfieCaptureErrorFragment actionToSelfieCaptureErrorFragment(
            boolean isCameraError) {
        return new ActionSelfieFragmentToSelfieCaptureErrorFragment(isCameraError);
    }

    @NonNull
    public static NavDirections actionToSyneTraSelfieSuccess() {
        return new ActionOnlyNavDirections(R.id.action_selfie_to_syneTraSelfieSuccess);
    }

    /**
     * Carries the journey type and a transaction id to the selfie verification screen.
     */
    public static class ActionSelfieFragmentToVerifySelfieFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionSelfieFragmentToVerifySelfieFragment(
                @NonNull AuthenticationJourneyType journeyType, @NonNull String transactionId) {
            // journeyType is checked and stored before transactionId is checked. A null
            // transactionId therefore throws after the map already holds journeyType, but the
            // object is never returned.
            if (journeyType == null) {
                throw new IllegalArgumentException(
                        "Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", journeyType);
            if (transactionId == null) {
                throw new IllegalArgumentException(
                        "Argument \"transactionId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transactionId", transactionId);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The Bundle method is chosen from the declared type AuthenticationJourneyType.
            // Parcelable is tried first, then Serializable, which covers enums. If the type is
            // neither, UnsupportedOperationException is thrown when navigation asks for the
            // arguments, not at construction. A null value takes the Parcelable branch.
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType journeyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
                    __outBundle.putParcelable("journeyType", Parcelable.class.cast(journeyType));
                } else if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                    __outBundle.putSerializable("journeyType", Serializable.class.cast(journeyType));
                } else {
                    throw new UnsupportedOperationException(
                            AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("transactionId")) {
                // Written with putString, so the destination reads transactionId back as a String.
                __outBundle.putString("transactionId", (String) this.arguments.get("transactionId"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfieFragment_to_verifySelfieFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            // The cast returns whatever is stored under "journeyType". The constructor keeps it
            // non-null, so later changes to the map are the only way a null or another type could
            // reach this getter.
            return (AuthenticationJourneyType) arguments.get("journeyType");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTransactionId() {
            return (String) arguments.get("transactionId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelfieFragmentToVerifySelfieFragment that = (ActionSelfieFragmentToVerifySelfieFragment) object;
            // Key presence and value are compared for each argument in turn, with a null-safe
            // equals for each value.
            if (arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
                return false;
            }
            if (getJourneyType() != null
                    ? !getJourneyType().equals(that.getJourneyType())
                    : that.getJourneyType() != null) {
                return false;
            }
            if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
                return false;
            }
            if (getTransactionId() != null
                    ? !getTransactionId().equals(that.getTransactionId())
                    : that.getTransactionId() != null) {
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
            // Each field is folded in as result = 31 * result + hash, and a null field adds 0. The
            // journey type goes in first, then the transaction id, then the action id.
            result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
            result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelfieFragmentToVerifySelfieFragment(actionId=" + getActionId() + "){"
                    + "journeyType=" + getJourneyType()
                    + ", transactionId=" + getTransactionId()
                    + "}";
        }
    }

    /**
     * Carries only the journey type to the selfie re-attempt screen.
     */
    public static class ActionSelfieFragmentToSelfieReAttemptFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionSelfieFragmentToSelfieReAttemptFragment(
                @NonNull AuthenticationJourneyType journeyType) {
            // The value is rejected before the put, so an object built here always holds a
            // non-null journey type.
            if (journeyType == null) {
                throw new IllegalArgumentException(
                        "Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", journeyType);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Uses the same declared-type rule as the verification request: Parcelable first, then
            // Serializable, else UnsupportedOperationException when getArguments runs.
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType journeyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
                    __outBundle.putParcelable("journeyType", Parcelable.class.cast(journeyType));
                } else if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                    __outBundle.putSerializable("journeyType", Serializable.class.cast(journeyType));
                } else {
                    throw new UnsupportedOperationException(
                            AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfieFragment_to_selfieReAttemptFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            return (AuthenticationJourneyType) arguments.get("journeyType");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelfieFragmentToSelfieReAttemptFragment that = (ActionSelfieFragmentToSelfieReAttemptFragment) object;
            // Compares presence, then the value null-safely, then the fixed action id.
            if (arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
                return false;
            }
            if (getJourneyType() != null
                    ? !getJourneyType().equals(that.getJourneyType())
                    : that.getJourneyType() != null) {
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
            result = 31 * result + (getJourneyType() != null ? getJourneyType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelfieFragmentToSelfieReAttemptFragment(actionId=" + getActionId() + "){"
                    + "journeyType=" + getJourneyType()
                    + "}";
        }
    }

    /**
     * Carries one required boolean to the capture-error screen.
     */
    public static class ActionSelfieFragmentToSelfieCaptureErrorFragment
            implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionSelfieFragmentToSelfieCaptureErrorFragment(boolean isCameraError) {
            // The flag is boxed to a Boolean in the map, so the key is always present after
            // construction.
            this.arguments.put("isCameraError", isCameraError);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Since the constructor always stores the key, the Bundle always holds isCameraError.
            if (this.arguments.containsKey("isCameraError")) {
                __outBundle.putBoolean("isCameraError", (boolean) this.arguments.get("isCameraError"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfieFragment_to_selfieCaptureErrorFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isCameraError() {
            // The constructor always stores this key, so the cast has a Boolean to unbox. A value
            // removed from the map later would make the unboxing throw.
            return (boolean) arguments.get("isCameraError");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelfieFragmentToSelfieCaptureErrorFragment that = (ActionSelfieFragmentToSelfieCaptureErrorFragment) object;
            // Presence and value are compared separately, then the action id.
            if (arguments.containsKey("isCameraError") != that.arguments.containsKey("isCameraError")) {
                return false;
            }
            if (isCameraError() != that.isCameraError()) {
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
            // Worked example: true gives 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 +
            // actionId. False gives 961 + actionId.
            result = 31 * result + (isCameraError() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelfieFragmentToSelfieCaptureErrorFragment(actionId=" + getActionId() + "){"
                    + "isCameraError=" + isCameraError()
                    + "}";
        }
    }
}
