/*
 * Builds argument-free NavDirections for three navigation actions out of the verification-failed
 * screen: to the enrolment card reader chapter, to the passnumber screen, and to the card reader
 * chapter. Each call creates a new ActionOnlyNavDirections that holds only the action id.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class WeCouldNotVerifyYouFragmentDirections {
    public WeCouldNotVerifyYouFragmentDirections() {
    }

    @NonNull
    public static NavDirections toEnrolmentCardReaderChapter() {
        return new ActionOnlyNavDirections(R.id.action_enrolmentWeCouldNotVerifyYouFragment_to_enrolmentCardReaderChapterFragment);
    }

    @NonNull
    public static NavDirections toPassnumber() {
        return new ActionOnlyNavDirections(R.id.actionWeCouldNotVerifyScreenToPassnumber);
    }

    @NonNull
    public static NavDirections toCardReaderChapter() {
        return new ActionOnlyNavDirections(R.id.actionWeCouldNotVerifyToCardReaderChapterFragment);
    }
}
