/*
 * Holds the same class-name string as VerifyYourDeviceViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class VerifyYourDeviceViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.VerifyYourDeviceChapterViewModel";
}
