/*
 * Shows the screen a user sees after refusing camera permission during the selfie security step,
 * choosing between a short error and a version with numbered steps from the view model's
 * showInstruction flag. The entry composable reads the model and hands its flag and two method
 * references to a stateless content function, so the layout can be built without a view model.
 * Both variants log a screen event and send their primary button to the model's openAppSettings.
 * The step list uses annotated strings whose wrapped lines are indented by a measured width.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
internal fun CameraPermissionRequestDeniedScreen(model: CameraPermissionRequestDeniedViewModel = viewModel()) {
    CameraPermissionRequestDeniedScreenContent(
        showInstruction = model.showInstruction,
        onBackAction = model::isPermissionPermanentlyDenied,
        onEnableCamera = model::openAppSettings,
    )
}

@Composable
private fun CameraPermissionRequestDeniedScreenContent(
    showInstruction: Boolean,
    onBackAction: () -> Unit,
    onEnableCamera: () -> Unit,
) {
    Screen(
        scrollable = false,
        onNavigationClick = onBackAction,
        screenContent = {
            if (showInstruction) {
                CameraPermissionErrorWithInstructionScreen { onEnableCamera() }
            } else {
                CameraPermissionErrorScreen { onEnableCamera() }
            }
        },
    )
}

@Composable
private fun CameraPermissionErrorScreen(onEnableCamera: () -> Unit) {
    // Each variant logs its own screen name under the same category and section, so analytics can
    // tell which layout was shown.
    trackScreen(
        AnalyticsCategory.SECURITY,
        "selfie",
        "camerapermissiondeclined",
    )

    ErrorInfoScreen(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        title = stringResource(R.string.camera_permission_denied_error_title),
        description = stringResource(R.string.camera_permission_denied_error_description),
        primaryButtonText = stringResource(R.string.enable_camera_button_text),
        onPrimaryClick = { onEnableCamera() },
    )
}

@Composable
private fun CameraPermissionErrorWithInstructionScreen(onEnableCamera: () -> Unit) {
    trackScreen(
        AnalyticsCategory.SECURITY,
        "selfie",
        "camerapermissiondeclinedinstructions",
    )

    InformationScreenLayout(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        imageContent = { ErrorIcon() },
        title = stringResource(R.string.camera_permission_request_failed_error_title),
        primaryText = stringResource(R.string.enable_camera_button_text),
        onPrimaryClick = { onEnableCamera() },
    ) {
        DescriptionSection()
    }
}

@Composable
internal fun DescriptionSection() {
    // The 16 dp spacing separates the description, the subtitle and each step.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.camera_permission_request_failed_error_description),
            textAlign = TextAlign.Center,
            color = ColorTokens.textText,
            style =
                AppTypography
                    .titleSmall,
        )

        sectionHeaderText(stringResource(R.string.camera_permission_request_failed_error_subtitle))
        // Step numbers are literal prefixes, so a new step needs its own number and string
        // resource.
        bodyText(text = numberedText("1.", stringResource(R.string.camera_permission_request_failed_error_step_1)))
        bodyText(text = numberedText("2.", stringResource(R.string.camera_permission_request_failed_error_step_2)))
    }
}

// Hanging indent: wrapped lines line up with the text after the number.
@Composable
private fun numberedText(
    number: String,
    text: String,
): AnnotatedString {
    // The indent is measured with the ambient text style, so it lines up only when bodyText draws
    // with that same style.
    val style = LocalTextStyle.current
    // The same prefix is measured and then shown, so the first line's text and the wrapped lines
    // start at the same x position.
    val indent = "$number\t\t"
    val textMeasurer = rememberTextMeasurer()

    val measuredIndentWidthPx =
        remember(style, textMeasurer) {
            textMeasurer.measure(indent, style).size.width
        }

    val density = LocalDensity.current

    // TextIndent takes text units, not pixels; at density 2 and font scale 1, a 60 px prefix
    // becomes 30 sp.
    val indentInSp = with(density) { measuredIndentWidthPx.toSp() }

    // Only restLine is set, so the first line starts flush with its number and every later line
    // starts at the prefix width.
    val paragraphStyle =
        ParagraphStyle(
            textIndent =
                TextIndent(
                    restLine = indentInSp,
                ),
        )

    return buildAnnotatedString {
        // Number and text share one paragraph style so the indent covers the whole item.
        withStyle(paragraphStyle) {
            append(indent)
            append(text)
        }
    }
}

@Composable
internal fun ErrorIcon() {
    // A null content description makes accessibility services skip the icon, and the test tag lets
    // UI tests find it.
    Image(
        painter = painterResource(R.drawable.ic_information_error),
        contentDescription = null,
        modifier =
            Modifier
                .testTag("error screen icon test tag")
                .size(60.dp),
    )
}
