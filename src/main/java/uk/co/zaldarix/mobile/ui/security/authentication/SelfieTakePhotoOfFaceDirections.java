/*
 * Builds the single navigation request from the take-a-photo-of-your-face screen to the screen
 * about photos keeping the account safe. It carries one required boolean, isEvdaRiaJourney. The
 * factory passes that flag to the constructor, which stores it in the instance's arguments map.
 * getArguments copies the flag into a Bundle, and the getter, equals and hashCode read it back
 * from the map.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class SelfieTakePhotoOfFaceDirections {
    /**
     * No check is needed on a primitive boolean: both values are stored and sent as they are.
     */
    @NonNull
    public static ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment actionToSelfiePhotoKeepsAccountSafeFragment(
            boolean isEvdaRiaJourney) {
        return new ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment(isEvdaRiaJourney);
    }

    /**
     * Holds one boolean under "isEvdaRiaJourney" and delivers it to the destination as a Bundle
     * boolean.
     */
    public static class ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment
            implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment(
                boolean isEvdaRiaJourney) {
            // Boxed to a Boolean, so the key is present from construction on.
            this.arguments.put("isEvdaRiaJourney", isEvdaRiaJourney);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // The constructor always stores the key, so this branch always runs for objects built
            // through it.
            if (this.arguments.containsKey("isEvdaRiaJourney")) {
                __outBundle.putBoolean("isEvdaRiaJourney", (boolean) this.arguments.get("isEvdaRiaJourney"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_SelfieTakePhotoOfFace_to_SelfiePhotoKeepsAccountSafe_Fragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isEvdaRiaJourney() {
            // Unboxes the stored Boolean. A key removed from the map afterwards would make this
            // throw.
            return (boolean) arguments.get("isEvdaRiaJourney");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment that = (ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment) object;
            // Presence is compared before value, then the fixed action id.
            if (arguments.containsKey("isEvdaRiaJourney") != that.arguments.containsKey("isEvdaRiaJourney")) {
                return false;
            }
            if (isEvdaRiaJourney() != that.isEvdaRiaJourney()) {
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
            // true gives 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 + actionId. false gives 31
            // and then 961 + actionId.
            result = 31 * result + (isEvdaRiaJourney() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output is the class name and action id, followed by the flag's value.
            return "ActionSelfieTakePhotoOfFaceToSelfiePhotoKeepsAccountSafeFragment(actionId="
                    + getActionId()
                    + "){"
                    + "isEvdaRiaJourney=" + isEvdaRiaJourney()
                    + "}";
        }
    }
}
