/*
 * Shows a static photo-help sheet of headed sections, each followed by bullet rows built by
 * TextWithLeadingIcon through the showTextWithLeadingIcon wrapper. PhotoHelpModalScreen records an
 * analytics screen view and then draws the same content that the preview draws without tracking.
 * No state is held. Every heading and bullet text comes from string resources.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R

@Composable
fun PhotoHelpModalContent() {
    // Screen's own scrolling is switched off and the Column below scrolls instead, so the content
    // has a single vertical scroll container.
    Screen(
        title = stringResource(R.string.photo_help_modal_app_bar_title),
        navigationIcon = NavigationIcons.close,
        scrollable = false
    ) {

        // Padding comes before verticalScroll, so the 16dp inset belongs to the scroll viewport
        // and stays fixed while the content moves inside it.
        Column(modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),) {

            // Step 1
            Text(
                stringResource(id = R.string.photo_help_modal_step1_heading),
                style = AppTypography.titleLarge,
                color = ColorTokens.textText,
                modifier = Modifier
                    .padding(top = 16.dp)
            )
            // Each bullet row adds its own 16dp top padding, so the gap after a heading and
            // between bullets comes from the row and not from the Column.
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_step1_text1))
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_step1_text2))

            //Step 2
            Text(
                stringResource(id = R.string.photo_help_modal_step2_heading),
                style = AppTypography.titleLarge,
                color = ColorTokens.textText,
                modifier = Modifier
                    .padding(top = 16.dp)
            )
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_step2_text1))

            //Step 3
            Text(
                stringResource(id = R.string.photo_help_modal_step3_heading),
                style = AppTypography.titleLarge,
                color = ColorTokens.textText,
                modifier = Modifier
                    .padding(top = 16.dp)
            )
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_step3_text1))

            // Other info
            Text(
                stringResource(id = R.string.photo_help_modal_other_info_heading),
                style = AppTypography.titleLarge,
                color = ColorTokens.textText,
                modifier = Modifier
                    .padding(top = 32.dp)
            )
            // The heading above has 32dp top padding, twice that of the step headings, which sets
            // the other-info and safety sections apart from the three steps.
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_other_info_text1))
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_other_info_text2))
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_other_info_text3))

            // Safety info
            Text(
                stringResource(id = R.string.photo_help_modal_safety_info_heading),
                style = AppTypography.titleLarge,
                color = ColorTokens.textText,
                modifier = Modifier
                    .padding(top = 32.dp)
            )
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_safety_info_text1))
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_safety_info_text2))
            showTextWithLeadingIcon(R.drawable.ic_list_bullet, stringResource(R.string.photo_help_modal_safety_info_text3))

        }
    }
}


/**
 * The preview calls the content directly rather than PhotoHelpModalScreen, so rendering it in
 * tooling records no analytics.
 */
@Preview
@Composable
fun PhotoHelpModalPreview() {
    PhotoHelpModalContent()
}


@Composable
fun PhotoHelpModalScreen() {
    // Tracking is done here rather than in PhotoHelpModalContent, so only this entry point reports
    // the screen, using category SECURITY and the two names given.
    trackScreen(AnalyticsCategory.SECURITY,"selfie", "photohelp")
    PhotoHelpModalContent()
}


@Composable
fun TextWithLeadingIcon(@DrawableRes iconRes: Int, text: String) {
    // Top alignment keeps the bullet level with the first line when the text wraps onto several
    // lines.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier =  Modifier
            .padding(top = 16.dp)
    ) {
        // Unspecified tint keeps the drawable's own colours, and the null content description
        // marks the bullet as decorative for accessibility services.
        Icon(
            painter = painterResource(iconRes),
            tint = Color.Unspecified,
            contentDescription = null
        )
        Text(
            text = text,
            color = ColorTokens.textText,
            style = AppTypography.titleSmall,
            modifier =  Modifier
                .padding(start = 12.dp)
        )
    }
}


/**
 * This lower-case wrapper forwards its arguments unchanged, so every bullet in the content renders
 * exactly as a TextWithLeadingIcon row.
 */
@Composable
fun showTextWithLeadingIcon(@DrawableRes iconRes: Int, text: String) = TextWithLeadingIcon(iconRes, text)
