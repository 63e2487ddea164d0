/*
 * Builds the navigation request that leads from the selfie-photo safety screen to the selfie
 * consent screen, carrying one boolean flag. The static factory creates the action object, which
 * keeps its argument in a name-keyed HashMap. The navigation library then reads getActionId for
 * the route and getArguments for the Bundle that the destination receives.
 */
package uk.co.zaldarix.mobile.ui.security.authentication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

import selfie.EmptyHolderSix;

public class SelfiePhotoKeepsAccountSafeDirections {
    /**
     * Passes null as the marker so the two-argument constructor is chosen; the result always holds
     * the flag under "isEvdaRiaJourney".
     */
    @NonNull
    public static ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(boolean z) {
        return new ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(z, null);
    }

    public static class ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment implements NavDirections {
        /**
         * Raw map keyed by argument name, so each read casts the stored Object back to Boolean; it
         * is public and mutable, and getArguments, equals and hashCode all read it at the moment
         * they are called.
         */
        public final HashMap arguments;

        // The marker argument is unused; this only delegates to the main constructor.
        public ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(boolean z, EmptyHolderSix emptyHolderSix) {
            this(z);
        }

        public ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(boolean z) {
            this.arguments = new HashMap();
            // The flag is stored in every instance, so getArguments always emits it and
            // isEvdaRiaJourney never unboxes a missing value.
            this.arguments.put("isEvdaRiaJourney", Boolean.valueOf(z));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so a later change to the map shows up in the
            // next Bundle.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("isEvdaRiaJourney")) {
                bundle.putBoolean("isEvdaRiaJourney", ((Boolean) this.arguments.get("isEvdaRiaJourney")).booleanValue());
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_selfiePhotoKeepsAccountSafe_to_selfieConsent_Fragment;
        }

        public boolean isEvdaRiaJourney() {
            return ((Boolean) this.arguments.get("isEvdaRiaJourney")).booleanValue();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment = (ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment) obj;
            // Every instance holds the flag, so the key check never differs and equality comes
            // down to the flag value and the action id.
            if (this.arguments.containsKey("isEvdaRiaJourney") != actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment.arguments.containsKey("isEvdaRiaJourney") || isEvdaRiaJourney() != actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment.isEvdaRiaJourney() || getActionId() != actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: flag true gives (1 + 31) * 31 = 992 plus the action id; flag false gives
            // 961 plus the action id, the same two values that equals compares.
            return (((isEvdaRiaJourney() ? 1 : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Produces text of the form
            // ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(actionId=<id>){isEvdaRiaJourney=true}.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ActionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(actionId=");
            stringBuilder.append(getActionId());
            stringBuilder.append("){isEvdaRiaJourney=");
            stringBuilder.append(isEvdaRiaJourney());
            stringBuilder.append("}");
            return stringBuilder.toString();
        }
    }
}
