package enrolment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions leaving the enrolment authentication selector: to the passnumber and one-time code
 * chapter, or to the card reader chapter.
 */
public class DeepLink {
  private DeepLink() {
  }

  @NonNull
  public static NavDirections actionToOtpChapterFragment() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentAuthenticationSelector_to_passnumberAndOTPChapterFragment);
  }

  @NonNull
  public static NavDirections actionToReaderChapterFragment() {
    return new ActionOnlyNavDirections(R.id.action_enrolmentAuthenticationSelector_to_enrolmentCardReaderChapterFragment);
  }
}
