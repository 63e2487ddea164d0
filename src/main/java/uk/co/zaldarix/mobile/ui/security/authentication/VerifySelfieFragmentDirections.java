/*
 * Builds the navigation requests that can leave the selfie verification screen. Two routes carry a
 * journey type: one to identity confirmation and one to the could-not-verify screen. One route
 * carries an error code string to an authentication error screen, one carries a lock duration to a
 * time-lock error screen, and two destinations take no arguments. Factories with arguments return
 * action objects that keep their values in a name-keyed HashMap and turn them into a Bundle in
 * getArguments. The argument-free routes use the library's ActionOnlyNavDirections, which carries
 * only an action id. The could-not-verify action also accepts an optional last-attempt flag
 * through a chained setter; the flag defaults to false.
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

import selfie.SelfieEmptyHolderA;

public class VerifySelfieFragmentDirections {
    /**
     * A null journey type makes the constructor throw IllegalArgumentException.
     */
    @NonNull
    public static ActionVerifySelfieToIdentityConfirmationFragment actionVerifySelfieToIdentityConfirmationFragment(@NonNull AuthenticationJourneyType authenticationJourneyType) {
        return new ActionVerifySelfieToIdentityConfirmationFragment(authenticationJourneyType, null);
    }

    /**
     * Only null is rejected; an empty string is accepted and passed on unchanged.
     */
    @NonNull
    public static ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen actionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(@NonNull String str) {
        return new ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(str, null);
    }

    /**
     * No arguments are needed, so the library's action-only directions supply an empty Bundle
     * together with this route id.
     */
    @NonNull
    public static NavDirections actionVerifySelfieFragmentToForgottenPassnumberConfirmationScreen() {
        return new ActionOnlyNavDirections(R.id.action_verifySelfieFragment_to_forgottenPassnumberConfirmationScreen);
    }

    @NonNull
    public static ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen actionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(@NonNull AuthenticationJourneyType authenticationJourneyType) {
        return new ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(authenticationJourneyType, null);
    }

    /**
     * The duration is stored as given; zero or negative values are not checked here.
     */
    @NonNull
    public static ActionVerifySelfieFragmentToTimeLockErrorFragment actionVerifySelfieFragmentToTimeLockErrorFragment(int i) {
        return new ActionVerifySelfieFragmentToTimeLockErrorFragment(i, null);
    }

    @NonNull
    public static NavDirections actionVerifySelfieFragmentToSelfieErrorLogoutFragment() {
        return new ActionOnlyNavDirections(R.id.action_verifySelfieFragment_to_selfieErrorLogoutFragment);
    }

    public static class ActionVerifySelfieToIdentityConfirmationFragment implements NavDirections {
        /**
         * Holds the journey type under "journeyType"; getArguments, equals and hashCode all read
         * this map, so a change to it is reflected in each of them.
         */
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionVerifySelfieToIdentityConfirmationFragment(AuthenticationJourneyType authenticationJourneyType, SelfieEmptyHolderA selfieEmptyHolderA) {
            this(authenticationJourneyType);
        }

        public ActionVerifySelfieToIdentityConfirmationFragment(@NonNull AuthenticationJourneyType authenticationJourneyType) {
            // The map is created before the null check; the exception ends construction, so the
            // caller never receives an instance without the journey type.
            this.arguments = new HashMap();
            if (authenticationJourneyType == null) {
                throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", authenticationJourneyType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType authenticationJourneyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                // The branch depends on the declared class, not the value. A Parcelable class (or
                // a null value) uses putParcelable. Otherwise a Serializable class, which covers
                // any Java enum, uses putSerializable. Any other class throws
                // UnsupportedOperationException when the Bundle is built, not when the action is
                // created.
                if (!Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) && authenticationJourneyType != null) {
                    if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                        bundle.putSerializable("journeyType", (Serializable) Serializable.class.cast(authenticationJourneyType));
                    } else {
                        throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    bundle.putParcelable("journeyType", (Parcelable) Parcelable.class.cast(authenticationJourneyType));
                }
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_verify_selfie_to_identity_confirmation_fragment;
        }

        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            // Returns the value the constructor checked, so it is non-null unless the public map
            // was changed afterwards.
            return (AuthenticationJourneyType) this.arguments.get("journeyType");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionVerifySelfieToIdentityConfirmationFragment verifySelfieToIdentityConfirmationFragment = (ActionVerifySelfieToIdentityConfirmationFragment) obj;
            if (this.arguments.containsKey("journeyType") != verifySelfieToIdentityConfirmationFragment.arguments.containsKey("journeyType")) {
                return false;
            }
            // Null-safe comparison of journey types by equals, done after confirming that both
            // maps hold the key.
            if (getJourneyType() == null ? verifySelfieToIdentityConfirmationFragment.getJourneyType() != null : !getJourneyType().equals(verifySelfieToIdentityConfirmationFragment.getJourneyType())) {
                return false;
            }
            if (getActionId() != verifySelfieToIdentityConfirmationFragment.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a journey type hash of 7 gives (7 + 31) * 31 = 1178 plus the action id;
            // equal instances share both parts, so they hash alike.
            return (((getJourneyType() != null ? getJourneyType().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionVerifySelfieToIdentityConfirmationFragment(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){journeyType=");
            stringBuilder.append(getJourneyType());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    public static class ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen implements NavDirections {
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(String str, SelfieEmptyHolderA selfieEmptyHolderA) {
            this(str);
        }

        public ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(@NonNull String str) {
            this.arguments = new HashMap();
            // Rejects only null, and the message names errorCode, so a failing call site can be
            // traced from the exception.
            if (str == null) {
                throw new IllegalArgumentException("Argument \"errorCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("errorCode", str);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("errorCode")) {
                // Written as a plain string under the same key the constructor used; it is missing
                // only if that map entry was removed.
                bundle.putString("errorCode", (String) this.arguments.get("errorCode"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_verifySelfieFragment_to_ForgottenPassnumberAuthenticateErrorScreen;
        }

        @NonNull
        public String getErrorCode() {
            return (String) this.arguments.get("errorCode");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen verifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen = (ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen) obj;
            if (this.arguments.containsKey("errorCode") != verifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen.arguments.containsKey("errorCode")) {
                return false;
            }
            // String equals makes the comparison content-based, so two actions built from distinct
            // but equal strings are equal.
            if (getErrorCode() == null ? verifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen.getErrorCode() != null : !getErrorCode().equals(verifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen.getErrorCode())) {
                return false;
            }
            if (getActionId() != verifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: errorCode "A" (hashCode 65) gives (65 + 31) * 31 = 2976 plus the action id.
            return (((getErrorCode() != null ? getErrorCode().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionVerifySelfieFragmentToForgottenPassnumberAuthenticateErrorScreen(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){errorCode=");
            stringBuilder.append(getErrorCode());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    public static class ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen implements NavDirections {
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(AuthenticationJourneyType authenticationJourneyType, SelfieEmptyHolderA selfieEmptyHolderA) {
            this(authenticationJourneyType);
        }

        public ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(@NonNull AuthenticationJourneyType authenticationJourneyType) {
            // journeyType is required and checked here; isLastAttempt stays absent until
            // setIsLastAttempt is called.
            this.arguments = new HashMap();
            if (authenticationJourneyType == null) {
                throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("journeyType", authenticationJourneyType);
        }

        /**
         * Chains after the factory, e.g.
         * actionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(type).setIsLastAttempt(true);
         * a later call overwrites the earlier value.
         */
        @NonNull
        public ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen setIsLastAttempt(boolean z) {
            this.arguments.put("isLastAttempt", Boolean.valueOf(z));
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("journeyType")) {
                AuthenticationJourneyType authenticationJourneyType = (AuthenticationJourneyType) this.arguments.get("journeyType");
                // Uses the same class-based choice as the identity-confirmation action: a
                // Parcelable class or a null value uses putParcelable, a Serializable class uses
                // putSerializable, and anything else throws.
                if (!Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) && authenticationJourneyType != null) {
                    if (Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                        bundle.putSerializable("journeyType", (Serializable) Serializable.class.cast(authenticationJourneyType));
                    } else {
                        throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    bundle.putParcelable("journeyType", (Parcelable) Parcelable.class.cast(authenticationJourneyType));
                }
            }
            // The flag is always written and falls back to false when never set, so the
            // destination can rely on the key being present.
            if (this.arguments.containsKey("isLastAttempt")) {
                bundle.putBoolean("isLastAttempt", ((Boolean) this.arguments.get("isLastAttempt")).booleanValue());
            } else {
                bundle.putBoolean("isLastAttempt", false);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_verifySelfieFragment_to_weCouldNotVerifyYouSelfieScreen;
        }

        public boolean isLastAttempt() {
            // Reads through a null check instead of unboxing directly, so an absent key yields
            // false, the same default that getArguments writes.
            Boolean isLastAttempt = (Boolean) this.arguments.get("isLastAttempt");
            return isLastAttempt != null && isLastAttempt.booleanValue();
        }

        @NonNull
        public AuthenticationJourneyType getJourneyType() {
            return (AuthenticationJourneyType) this.arguments.get("journeyType");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen = (ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen) obj;
            if (this.arguments.containsKey("journeyType") != verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.arguments.containsKey("journeyType")) {
                return false;
            }
            if (getJourneyType() == null ? verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.getJourneyType() != null : !getJourneyType().equals(verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.getJourneyType())) {
                return false;
            }
            // Key presence is compared before the value, so an action given
            // setIsLastAttempt(false) is not equal to one never given the flag, although both
            // report false.
            if (this.arguments.containsKey("isLastAttempt") != verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.arguments.containsKey("isLastAttempt") || isLastAttempt() != verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.isLastAttempt() || getActionId() != verifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: journey hash 7 with last attempt true gives ((7 + 31) * 31 + 1) * 31 =
            // 36549 plus the action id; with false it gives 36518 plus the action id.
            return ((((((getJourneyType() != null ? getJourneyType().hashCode() : 0) + 31) * 31) + (isLastAttempt() ? 1 : 0)) * 31) + 0) + getActionId();
        }

        @Override
        public String toString() {
            // Always prints isLastAttempt, so the text cannot tell an unset flag from an explicit
            // false.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionVerifySelfieFragmentToWeCouldNotVerifyYouSelfieScreen(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){journeyType=");
            stringBuilder.append(getJourneyType());
            stringBuilder.append(", isLastAttempt=");
            stringBuilder.append(isLastAttempt());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }

    public static class ActionVerifySelfieFragmentToTimeLockErrorFragment implements NavDirections {
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionVerifySelfieFragmentToTimeLockErrorFragment(int i, SelfieEmptyHolderA selfieEmptyHolderA) {
            this(i);
        }

        public ActionVerifySelfieFragmentToTimeLockErrorFragment(int i) {
            this.arguments = new HashMap();
            // Stored boxed; every instance holds it from construction, so getArguments and
            // getChannelLockDuration always find a value to unbox.
            this.arguments.put("channelLockDuration", Integer.valueOf(i));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("channelLockDuration")) {
                // Written with putInt, so the destination must read it as an int under the same
                // key.
                bundle.putInt("channelLockDuration", ((Integer) this.arguments.get("channelLockDuration")).intValue());
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_verifySelfieFragment_to_timeLockErrorFragment;
        }

        public int getChannelLockDuration() {
            return ((Integer) this.arguments.get("channelLockDuration")).intValue();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionVerifySelfieFragmentToTimeLockErrorFragment verifySelfieFragmentToTimeLockErrorFragment = (ActionVerifySelfieFragmentToTimeLockErrorFragment) obj;
            // Equality comes down to the duration and the route; the key check always matches
            // because every instance stores the duration.
            if (this.arguments.containsKey("channelLockDuration") != verifySelfieFragmentToTimeLockErrorFragment.arguments.containsKey("channelLockDuration") || getChannelLockDuration() != verifySelfieFragmentToTimeLockErrorFragment.getChannelLockDuration() || getActionId() != verifySelfieFragmentToTimeLockErrorFragment.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a duration of 300 gives (31 + 300) * 31 = 10261 plus the action id; very
            // large durations wrap around under int arithmetic.
            return (((31 + getChannelLockDuration()) * 31) + 0) + getActionId();
        }

        @Override
        public String toString() {
            // Produces text of the form
            // ActionVerifySelfieFragmentToTimeLockErrorFragment(actionId=<id>){channelLockDuration=300}.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionVerifySelfieFragmentToTimeLockErrorFragment(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){channelLockDuration=");
            stringBuilder.append(getChannelLockDuration());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }
}
