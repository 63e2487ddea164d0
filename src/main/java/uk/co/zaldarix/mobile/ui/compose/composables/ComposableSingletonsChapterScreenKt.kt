/*
 * Renders ChapterScreen with a fixed illustration, title, description and button label, exposed
 * through chapterScreenLambda for callers that need a composable lambda.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.runtime.Composable
import co.uk.Nationwide.Mobile.R

// Sample content shown with ChapterScreen.
@Suppress("ktlint:standard:function-naming", "unused")
object ComposableSingletonsChapterScreenKt {
    @JvmField
    var chapterScreenLambda: @Composable () -> Unit = { chapterScreenContent() }

    @Composable
    fun chapterScreenContent() {
        ChapterScreen(
            imageRes = R.drawable.phone_settings_illustration,
            title = "Nearly there, just a few settings to confirm",
            description = "Chapter screen description",
            buttonText = "Continue",
            buttonAction = { _ ->
            },
        )
    }
}
