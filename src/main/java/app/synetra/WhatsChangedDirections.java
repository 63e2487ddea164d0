/*
 * Static factories for the two navigation actions out of the what's-changed chapter-one
 * destination, to the don't-throw-card-reader and chapter-two destinations. Each is an
 * ActionOnlyNavDirections holding only the action id and no arguments.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class WhatsChangedDirections {
  @NonNull
  public static NavDirections toDontThrowCardReader() {
    return new ActionOnlyNavDirections(R.id.action_syneTraWhatsChangedChapterOne_to_syneTraDontThrowCardReader);
  }

  @NonNull
  public static NavDirections toWhatsChangedChapterTwo() {
    return new ActionOnlyNavDirections(R.id.action_syneTraWhatsChangedChapterOne__to_syneTraWhatsChangedChapterTwo_Fragment);
  }
}
