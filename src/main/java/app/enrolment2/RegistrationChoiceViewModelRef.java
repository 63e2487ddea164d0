/*
 * Holds, as a static string, the fully qualified class name of the registration choice view model.
 */
package app.enrolment2;

public final class RegistrationChoiceViewModelRef {
    public static String className = "uk.co.zaldarix.mobile.ui.security.enrolment.RegistrationChoiceViewModel";
}
