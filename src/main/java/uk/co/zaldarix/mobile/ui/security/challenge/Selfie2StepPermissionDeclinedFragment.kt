/*
 * Fragment for the permission-declined step, taking its Compose content from a shared composables
 * instance.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable
import auth.PermissionDeclinedComposables

class Selfie2StepPermissionDeclinedFragment : Selfie2StepPermissionDeclinedFragmentBase() {
    override val content: @Composable () -> Unit = PermissionDeclinedComposables.instance.lambda
}
