package app.auth

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterScreen

/**
 * The chapter screen content of the two-step (passnumber and selfie) challenge, created once and
 * shared by every Selfie2StepChapterFragment.
 */
object ChapterContentSingletons {
    val chapterContentLambda: @Composable () -> Unit = { Selfie2StepChapterScreen() }
}
