/*
 * Supplies the chapter's composable content from a lambda held in ChapterContentSingletons,
 * falling back to an empty composable when none is set.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable
import app.auth.ChapterContentSingletons

class Selfie2StepChapterFragment : Selfie2StepChapterFragmentBase() {

    /**
     * The singleton is read once, when the fragment instance is constructed, so later changes to
     * it do not reach this instance.
     */
    private val chapterContent: (@Composable () -> Unit)? = ChapterContentSingletons.chapterContentLambda

    /**
     * Get the content override.
     */
    public override val content: (@Composable () -> Unit)
        get() = chapterContent ?: {}

}
