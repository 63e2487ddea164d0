/*
 * Holds the same class-name string as MemorableDataViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class MemorableDataViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.MemorableDataViewModel";
}
