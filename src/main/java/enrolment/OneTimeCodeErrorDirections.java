package enrolment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

/**
 * Directions leaving the one-time code error screen.
 */
public class OneTimeCodeErrorDirections {
  private OneTimeCodeErrorDirections() {
  }

  /** To the help section, through the app's global help action. */
  @NonNull
  public static NavDirections actionToHelpChapter() {
    return new ActionOnlyNavDirections(R.id.action_global_help);
  }
}
