/*
 * Supplies the single argument-free navigation action from the registration choice screen to
 * find-your-account.
 */
package app.enrolment2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class RegistrationChoiceDirections {

    @NonNull
    public static NavDirections toFindYourAccount() {
        return new ActionOnlyNavDirections(R.id.action_registrationChoice_to_findYourAccount);
    }

}
