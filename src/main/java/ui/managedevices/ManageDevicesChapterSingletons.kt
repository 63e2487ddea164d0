/*
 * Holds one composable lambda that shows ManageDevicesChapterScreen, so callers can pass that
 * screen around as a value.
 */
package ui.managedevices

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageDevicesChapterScreen

@Suppress("FunctionName")
object ManageDevicesChapterSingletons {
    val chapterLambda: @Composable () -> Unit = @Composable {
        ChapterContent()
    }

    @Composable
    fun ChapterContent() {
        ManageDevicesChapterScreen()
    }
}
