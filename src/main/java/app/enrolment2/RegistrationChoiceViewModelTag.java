/*
 * Holds the same view model class name as RegistrationChoiceViewModelRef, in its own static field.
 */
package app.enrolment2;

public final class RegistrationChoiceViewModelTag {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.RegistrationChoiceViewModel";
}
