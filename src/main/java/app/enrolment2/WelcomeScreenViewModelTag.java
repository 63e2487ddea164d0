/*
 * Holds the same view model class name as WelcomeScreenViewModelRef, in its own static field.
 */
package app.enrolment2;

public final class WelcomeScreenViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.WelcomeScreenViewModel";
}
