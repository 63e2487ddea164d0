/*
 * Builds an argument-free NavDirections that wraps one fixed action id from the generated resource
 * class.
 */
package selfie;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SelfieReAttemptDirections {

  @NonNull
  public static NavDirections actionToEnrolmentCardReaderChapter() {
    return new ActionOnlyNavDirections(R.id.action_selfieReAttempt_to_enrolmentCardReaderChapter);
  }
}
