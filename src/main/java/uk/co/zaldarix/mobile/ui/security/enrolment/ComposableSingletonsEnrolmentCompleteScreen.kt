package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.compose.composables.ChapterScreen

// Sample content with a no-op button action
internal val enrolmentCompletePreviewContent: @Composable () -> Unit = {
    ChapterScreen(
        imageRes = R.drawable.auth_uplift_completed,
        title = stringResource(R.string.enrolment_complete_title),
        description = stringResource(R.string.enrolment_complete_description),
        buttonText = stringResource(R.string.enrolment_complete_button_text),
        buttonAction = {}
    )
}
