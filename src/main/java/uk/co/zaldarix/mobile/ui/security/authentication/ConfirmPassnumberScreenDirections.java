/*
 * Builds the navigation requests that leave the passnumber confirmation screen. Two of them carry
 * no arguments. One carries a required error code. One carries a required lock duration and an
 * optional isRCAJourney flag. Each request object keeps its values in its own arguments map, and
 * getArguments copies that map into a Bundle for the destination. Getters, equals, hashCode and
 * toString all read from the same map.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ConfirmPassnumberScreenDirections {
    /**
     * Only forwards to the constructor, so a null errorCode throws IllegalArgumentException here.
     */
    @NonNull
    public static ActionConfirmPassnumberScreenToRegistrationErrorScreen actionToRegistrationErrorScreen(
            @NonNull String errorCode) {
        return new ActionConfirmPassnumberScreenToRegistrationErrorScreen(errorCode);
    }

    /**
     * Both of these action-only requests give the destination an empty Bundle.
     */
    @NonNull
    public static NavDirections actionToLetUsKnowYourMobileNumberFragment() {
        return new ActionOnlyNavDirections(R.id.action_confirmPassnumberScreen_to_letUsKnowYourMobileNumberFragment);
    }

    @NonNull
    public static NavDirections actionToVerifyYourDeviceChapterScreen() {
        return new ActionOnlyNavDirections(R.id.action_confirmPassnumberScreen_to_verifyYourDeviceChapterScreen);
    }

    /**
     * The duration is a plain int and no range is checked: zero or negative values are stored as
     * given. Call setIsRCAJourney on the returned object to add the flag.
     */
    @NonNull
    public static ActionConfirmPassnumberScreenToTimeLockErrorFragment actionToTimeLockErrorFragment(
            int channelLockDuration) {
        return new ActionConfirmPassnumberScreenToTimeLockErrorFragment(channelLockDuration);
    }

    /**
     * Carries one required String to the registration error screen.
     */
    public static class ActionConfirmPassnumberScreenToRegistrationErrorScreen
            implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionConfirmPassnumberScreenToRegistrationErrorScreen(@NonNull String errorCode) {
            // The check runs before the put, so a rejected call leaves the map empty, and the
            // object is never returned anyway.
            if (errorCode == null) {
                throw new IllegalArgumentException(
                        "Argument \"errorCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("errorCode", errorCode);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("errorCode")) {
                // Written with putString, so the destination reads it back as a String under
                // "errorCode".
                __outBundle.putString("errorCode", (String) this.arguments.get("errorCode"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_confirmPassnumberScreen_to_registrationErrorScreen;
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
            ActionConfirmPassnumberScreenToRegistrationErrorScreen that = (ActionConfirmPassnumberScreenToRegistrationErrorScreen) object;
            // Presence of the key is compared first, then the value, null-safely.
            if (arguments.containsKey("errorCode") != that.arguments.containsKey("errorCode")) {
                return false;
            }
            if (getErrorCode() != null
                    ? !getErrorCode().equals(that.getErrorCode())
                    : that.getErrorCode() != null) {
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
            // Worked example: an errorCode of "A" (hash 65) gives 31 * 1 + 65 = 96, then 31 * 96 +
            // actionId = 2976 + actionId.
            result = 31 * result + (getErrorCode() != null ? getErrorCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionConfirmPassnumberScreenToRegistrationErrorScreen(actionId=" + getActionId()
                    + "){"
                    + "errorCode=" + getErrorCode()
                    + "}";
        }
    }

    /**
     * Carries a required int and an optional boolean to the time-lock error screen. The boolean is
     * added after construction through a chaining setter.
     */
    public static class ActionConfirmPassnumberScreenToTimeLockErrorFragment
            implements NavDirections {
        /**
         * Keys are "channelLockDuration" and, only after setIsRCAJourney, "isRCAJourney".
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionConfirmPassnumberScreenToTimeLockErrorFragment(int channelLockDuration) {
            // channelLockDuration is always stored. isRCAJourney enters the map only through
            // setIsRCAJourney.
            this.arguments.put("channelLockDuration", channelLockDuration);
        }

        @SuppressWarnings("unchecked")
        public int getChannelLockDuration() {
            // The constructor always stores this key, so the unboxing cast has an Integer to work
            // on.
            return (int) arguments.get("channelLockDuration");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionConfirmPassnumberScreenToTimeLockErrorFragment setIsRCAJourney(boolean aBoolean) {
            this.arguments.put("isRCAJourney", aBoolean);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean isRCAJourney() {
            // Without setIsRCAJourney this is false, as getArguments sends for the unset case.
            return arguments.containsKey("isRCAJourney") ? (boolean) arguments.get("isRCAJourney") : false;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionConfirmPassnumberScreenToTimeLockErrorFragment that = (ActionConfirmPassnumberScreenToTimeLockErrorFragment) object;
            if (arguments.containsKey("channelLockDuration") != that.arguments.containsKey("channelLockDuration")) {
                return false;
            }
            if (getChannelLockDuration() != that.getChannelLockDuration()) {
                return false;
            }
            // Because presence is compared, an object that was never given the flag and one given
            // setIsRCAJourney(false) are not equal. Both still report false from isRCAJourney and
            // produce the same hashCode.
            if (arguments.containsKey("isRCAJourney") != that.arguments.containsKey("isRCAJourney")) {
                return false;
            }
            if (isRCAJourney() != that.isRCAJourney()) {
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
            result = 31 * result + getChannelLockDuration();
            // A true flag adds 1 and false adds 0. For a duration of 30 with the flag true: 31 * 1
            // + 30 = 61, then 31 * 61 + 1 = 1892, then 31 * 1892 + actionId = 58652 + actionId.
            result = 31 * result + (isRCAJourney() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionConfirmPassnumberScreenToTimeLockErrorFragment(actionId=" + getActionId()
                    + "){"
                    + "channelLockDuration=" + getChannelLockDuration()
                    + ", isRCAJourney=" + isRCAJourney()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores this key, so the Bundle always holds
            // channelLockDuration as an int.
            if (this.arguments.containsKey("channelLockDuration")) {
                __outBundle.putInt("channelLockDuration", (int) this.arguments.get("channelLockDuration"));
            }
            if (this.arguments.containsKey("isRCAJourney")) {
                __outBundle.putBoolean("isRCAJourney", (boolean) this.arguments.get("isRCAJourney"));
            } else {
                // If setIsRCAJourney was never called, the destination still receives isRCAJourney
                // as false.
                __outBundle.putBoolean("isRCAJourney", false);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_confirmPassnumberScreen_to_time_lock_error_fragment;
        }
    }

}
