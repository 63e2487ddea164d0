/*
 * Supplies a NavDirections for the one navigation action from the card reader challenge screen to
 * its error screen; it carries no arguments.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class CardReaderChallengeFragmentDirections {
    public CardReaderChallengeFragmentDirections() {
    }

    @NonNull
    public static NavDirections toCardReaderChallengeError() {
        return new ActionOnlyNavDirections(R.id.action_cardReaderChallengeFragment_to_CardReaderChallengeErrorFragment);
    }
}
