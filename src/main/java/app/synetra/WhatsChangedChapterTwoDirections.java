/*
 * Supplies the action without arguments from chapter two of what's-changed to the
 * don't-throw-card-reader screen.
 */
package app.synetra;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class WhatsChangedChapterTwoDirections {
    @NonNull
    public static NavDirections toCardReader() {
        return new ActionOnlyNavDirections(R.id.action_syneTraWhatsChangedChapterTwo__to_DontThrowCardReader_Fragment);
    }
}
