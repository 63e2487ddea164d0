/*
 * Supplies the manage devices chapter's Compose content to its base fragment from a shared lambda.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import ui.managedevices.ManageDevicesChapterSingletons

/**
 * Fragment for the manage devices chapter.
 */
class ManageDevicesChapterFragment : ManageDevicesChapterFragmentBase(){

    override val content: @Composable () -> Unit get() = chapterContent

    /**
     * Set once when the fragment is built; the content getter returns this same lambda.
     */
    private val chapterContent:@Composable () -> Unit = ManageDevicesChapterSingletons.chapterLambda

}
