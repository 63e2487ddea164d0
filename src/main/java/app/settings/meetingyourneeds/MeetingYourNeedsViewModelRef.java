/*
 * Holds the same view model class name as MeetingYourNeedsViewModelKey, in its own static.
 */
package app.settings.meetingyourneeds;

public final class MeetingYourNeedsViewModelRef {
    public static String className =
            "uk.co.zaldarix.mobile.ui.settings.meetingyourneeds.MeetingYourNeedsViewModel";
}
