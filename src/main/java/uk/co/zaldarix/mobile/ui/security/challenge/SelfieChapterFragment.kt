/*
 * Fragment for the selfie chapter, taking its Compose content from a shared composables instance.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable
import auth.SelfieChapterComposables

class SelfieChapterFragment : HiltSelfieChapterFragment() {
    override val content: @Composable () -> Unit = SelfieChapterComposables.instance.lambda
}
