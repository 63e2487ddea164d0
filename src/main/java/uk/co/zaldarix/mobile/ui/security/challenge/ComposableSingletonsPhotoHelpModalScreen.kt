/*
 * Builds the photo help modal body as a composable stored in screenLambda, which passes its
 * ColumnScope argument through as paddingValues to screenContent. The layout is one full-width
 * column, padded 16dp on every side, holding a headline title and a full-width illustration. Below
 * them come a "do" header with three success-icon rows and a "do not" header with two stop-icon
 * rows. All visible text comes from string resources, so wording changes belong in the resource
 * files, while the order of the calls here fixes the order on screen.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.sectionHeaderText

/**
 * Content for the photo help modal screen: title, illustration and the do / do-not lists.
 */
@Composable
private fun screenContent(paddingValues: ColumnScope) {
    // Top arrangement with Start alignment stacks the children from the top-left corner, and the
    // 16dp horizontal and vertical padding keeps all content 16dp in from each edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.photo_help_modal_title),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized,
        )
        Spacer(Modifier.height(16.dp))

        // A null contentDescription makes accessibility services treat the illustration as
        // decorative. UI tests look the image up by this exact tag string, so renaming it breaks
        // them. FillWidth scales the image to the column's width and takes its height from the
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.photo_help_modal_image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(tag = "photo help screen icon test tag"),
            contentScale = ContentScale.FillWidth
        )

        Spacer(Modifier.height(16.dp))

        // The "do" header reuses the selfie preparation subtitle string, so editing that resource
        // changes both screens.
        sectionHeaderText(
            text = stringResource(id = R.string.selfie_prepare_get_ready_subtitle_do),
        )

        // The three "do" rows share ic_information_success and differ only in their string
        // resource.
        showTextWithLeadingIcon(
            iconRes = R.drawable.ic_information_success,
            text = stringResource(id = R.string.selfie_prepare_get_ready_do_1),
        )

        showTextWithLeadingIcon(
            iconRes = R.drawable.ic_information_success,
            text = stringResource(id = R.string.selfie_prepare_get_ready_do_2),
        )

        showTextWithLeadingIcon(
            iconRes = R.drawable.ic_information_success,
            text = stringResource(id = R.string.selfie_prepare_get_ready_do_3),
        )

        // The 24dp gap, larger than the 16dp spacers above, separates the "do" list from the "do
        // not" list.
        Spacer(Modifier.height(24.dp))

        sectionHeaderText(
            text = stringResource(id = R.string.photo_help_modal_subtitle_do_not),
        )

        // Both "do not" rows use ic_information_stop to contrast with the success icons above.
        showTextWithLeadingIcon(
            iconRes = R.drawable.ic_information_stop,
            text = stringResource(id = R.string.selfie_prepare_get_ready_dont_1),
        )

        showTextWithLeadingIcon(
            iconRes = R.drawable.ic_information_stop,
            text = stringResource(id = R.string.selfie_prepare_get_ready_dont_2),
        )
    }
}

/**
 * Screen content lambda with the actual screen composition.
 */
public val screenLambda: @Composable (ColumnScope) -> Unit = @Composable { paddingValues -> screenContent(paddingValues) }
