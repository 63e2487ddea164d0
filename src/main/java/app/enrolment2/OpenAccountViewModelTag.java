/*
 * Holds the same view model class name as OpenAccountViewModelRef, in its own static field.
 */
package app.enrolment2;

public final class OpenAccountViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.OpenAccountViewModel";
}
