/*
 * Supplies the two navigation actions that leave the authentication-info screen. Each is returned
 * as an argument-free NavDirections that wraps one action id from the app's resources.
 */
package garlatro;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class EnrolmentAuthenticationInfoDirections {

  @NonNull
  public static NavDirections toPassnumberEnrolment() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentAuthenticationInfoFragment_to_passnumberEnrolmentFragment);
  }

  @NonNull
  public static NavDirections toEnrolmentCardReaderChapter() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentAuthenticationInfo_to_enrolmentCardReaderChapter);
  }
}
