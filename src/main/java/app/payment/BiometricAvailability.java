/*
 * Declares two checks: biometric hardware available, and biometrics enrolled.
 */
package app.payment;

public interface BiometricAvailability {

    boolean isAvailable();

    boolean isEnrolled();
}
