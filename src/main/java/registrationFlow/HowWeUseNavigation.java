/*
 * Returns argument-free NavDirections for one navigation action, building a new
 * ActionOnlyNavDirections around a generated action id on every call.
 */
package registrationFlow;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class HowWeUseNavigation {

    @NonNull
    public static NavDirections toVerifyYourNumber() {
        return new ActionOnlyNavDirections(R.id.action_howWeUseYourInformationScreen_to_verifyYourNumberChapterScreen);
    }
}
