/*
 * Holds the same view model class name as FindYourAccountViewModelRef, in its own static field.
 */
package app.enrolment2;

public final class FindYourAccountViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.FindYourAccountViewModel";
}
