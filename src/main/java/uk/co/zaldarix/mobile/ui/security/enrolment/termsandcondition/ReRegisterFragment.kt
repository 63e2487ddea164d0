/*
 * Plugs the re-register UI into a fragment; the base class hosts whatever composable the
 * ReRegisterComposables factory returns.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.runtime.Composable
import composables.ReRegisterComposables

/**
 * Fragment class for Re-register.
 */
class ReRegisterFragment : ReRegisterFragmentBase() {
    override val content: @Composable (() -> Unit) = ReRegisterComposables.reRegisterContent()
}
