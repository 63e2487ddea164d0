/*
 * Holds the view model's fully qualified class name as a mutable static string.
 */
package app.settings.meetingyourneeds;

public final class MeetingYourNeedsViewModelKey {
    public static String className = "uk.co.zaldarix.mobile.ui.settings.meetingyourneeds.MeetingYourNeedsViewModel";
}
