/*
 * Exposes one public static, non-final string holding a dotted, fully qualified class name.
 */
package registrationFlow;

public final class HowWeUseViewModelName {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.HowWeUseYourInformationViewModel";
}
