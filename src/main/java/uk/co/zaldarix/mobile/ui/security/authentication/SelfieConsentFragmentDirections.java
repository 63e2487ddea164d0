/*
 * Builds the navigation request from the selfie consent screen to the selfie preparation screen.
 * It carries one boolean, isEnrolmentJourney, which defaults to false. The constructor stores
 * nothing, so the value comes from whatever is placed in the public arguments map, and is false
 * when absent. getArguments, the getter, equals and hashCode all read that map.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class SelfieConsentFragmentDirections {
    /**
     * Returns a request whose map starts empty, so the destination receives isEnrolmentJourney as
     * false.
     */
    @NonNull
    public static ActionSelfieConsentFragmentToSelfiePrepareFragment actionToSelfiePrepareFragment() {
        return new ActionSelfieConsentFragmentToSelfiePrepareFragment();
    }

    public static class ActionSelfieConsentFragmentToSelfiePrepareFragment
            implements NavDirections {
        /**
         * Stays empty unless code outside the class puts "isEnrolmentJourney" into it.
         */
        public final HashMap arguments = new HashMap();

        public ActionSelfieConsentFragmentToSelfiePrepareFragment() {
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // When the key is present, its value must be a Boolean, or the cast throws
            // ClassCastException. When the key is absent, false is written, so the destination
            // always finds the key.
            if (this.arguments.containsKey("isEnrolmentJourney")) {
                __outBundle.putBoolean("isEnrolmentJourney", (boolean) this.arguments.get("isEnrolmentJourney"));
            } else {
                __outBundle.putBoolean("isEnrolmentJourney", false);
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfieConsent_Fragment_to_selfiePrepare_Fragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isEnrolmentJourney() {
            // Boolean.TRUE.equals returns false for an absent key, a null value or any non-Boolean
            // value, so this getter never throws.
            return Boolean.TRUE.equals(arguments.get("isEnrolmentJourney"));
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelfieConsentFragmentToSelfiePrepareFragment that = (ActionSelfieConsentFragmentToSelfiePrepareFragment) object;
            // An empty map and a map holding false differ here, although both report false from
            // isEnrolmentJourney.
            if (arguments.containsKey("isEnrolmentJourney") != that.arguments.containsKey("isEnrolmentJourney")) {
                return false;
            }
            if (isEnrolmentJourney() != that.isEnrolmentJourney()) {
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
            // An empty map gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
            result = 31 * result + (isEnrolmentJourney() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelfieConsentFragmentToSelfiePrepareFragment(actionId=" + getActionId() + "){"
                    + "isEnrolmentJourney=" + isEnrolmentJourney()
                    + "}";
        }
    }
}
