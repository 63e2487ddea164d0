/*
 * Builds the navigation actions that leave the welcome screen, to find-your-account, open-account
 * and registration choice. Each method returns a new argument-free ActionOnlyNavDirections for one
 * fixed action id.
 */
package app.enrolment2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class WelcomeScreenDirections {

    @NonNull
    public static NavDirections toFindYourAccountFragment() {
        return new ActionOnlyNavDirections(R.id.action_welcomeScreen_to_findYourAccountFragment);
    }

    @NonNull
    public static NavDirections toOpenAccount() {
        return new ActionOnlyNavDirections(R.id.action_welcomeScreen_to_openAccount);
    }

    @NonNull
    public static NavDirections toRegistrationChoice() {
        return new ActionOnlyNavDirections(R.id.action_welcome_to_registrationChoice);
    }

}
