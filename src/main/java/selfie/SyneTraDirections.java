/*
 * Builds two argument-free navigation actions, each wrapping one fixed action id from the
 * generated resource class.
 */
package selfie;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class SyneTraDirections {

  @NonNull
  public static NavDirections actionToWhatsChangedChapterOne() {
    return new ActionOnlyNavDirections(R.id.action_syneTraCardReaderChallengeSuccess_to_syneTraWhatsChangedChapterOne);
  }

  @NonNull
  public static NavDirections actionToLetsTakePhoto() {
    return new ActionOnlyNavDirections(R.id.action_syneTraCardReaderIntro_to_syneTraLetsTakePhoto_Fragment);
  }
}
