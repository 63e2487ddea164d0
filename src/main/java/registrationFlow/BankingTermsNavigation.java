/*
 * Supplies argument-free NavDirections for two navigation actions; each call wraps a generated
 * action id in a new ActionOnlyNavDirections.
 */
package registrationFlow;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class BankingTermsNavigation {

    @NonNull
    public static NavDirections toWelcomeScreen() {
        return new ActionOnlyNavDirections(R.id.action_bankingAppTermsAndConditionsScreen_to_WelcomeScreenFragment);
    }

    @NonNull
    public static NavDirections toHowWeUseInformation() {
        return new ActionOnlyNavDirections(R.id.action_bankingAppTermsAndConditionsScreen_to_howWeUseYourInformationScreen);
    }
}
