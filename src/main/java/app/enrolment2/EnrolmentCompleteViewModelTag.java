/*
 * Holds the same view model class name as EnrolmentCompleteViewModelRef, in its own static field.
 */
package app.enrolment2;

public final class EnrolmentCompleteViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.EnrolmentCompleteViewModel";
}
