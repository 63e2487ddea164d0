/*
 * Supplies the action without arguments from the carousel screen to the what-happens-next screen,
 * returning a new instance on each call.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class FrameAnalyzer {
    @NonNull
    public static NavDirections toWhatHappenNext() {
        return new ActionOnlyNavDirections(R.id.action_syneTraCarousel_to_syneTraWhatHappenNext_Fragment);
    }
}
