/*
 * Declares the single method that injects dependencies into a
 * Selfie2StepPermissionDeclinedFragment instance.
 */
package app.auth;

import uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepPermissionDeclinedFragment;

public interface Selfie2StepPermissionDeclinedInjector {
    void injectSelfie2StepPermissionDeclinedFragment(Selfie2StepPermissionDeclinedFragment fragment);
}
