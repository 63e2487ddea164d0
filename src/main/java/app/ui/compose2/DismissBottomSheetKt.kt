/*
 * Shows a modal bottom sheet offering two full-width choices, each a clickable row with an icon
 * and a label. The remind-me and not-interested icons have default drawables that the caller can
 * replace. DismissBottomSheet sends the sheet's own dismiss request to dismissBottomSheetAction
 * and stacks two DialogButton rows in a padded column. Each DialogButton records a click with its
 * label in the analytics tracker before running the caller's action.
 */
package app.ui.compose2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.util2.AnalyticsSource
import app.util2.Analytics as AnalyticsTracker
import app.util2.LocalAnalyticsTracker
import app.theme.ColorTokens
import app.ui.compose.bodyText

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DismissBottomSheet(
    remindMeText: String,
    @DrawableRes remindMeIcon: Int = R.drawable.ic_stopwatch,
    notInterestedText: String,
    @DrawableRes notInterestedIcon: Int = R.drawable.ic_visibility_off,
    remindMeAction: () -> Unit,
    notInterestedAction: () -> Unit,
    dismissBottomSheetAction: () -> Unit
) {
    // Pressing a button does not call dismissBottomSheetAction, so the caller's actions must hide
    // the sheet if a choice should close it.
    ModalBottomSheet(onDismissRequest = dismissBottomSheetAction) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Remind-me always appears above not-interested.
            DialogButton(remindMeAction, remindMeIcon, remindMeText)
            DialogButton(notInterestedAction, notInterestedIcon, notInterestedText)
        }
    }
}

@Composable
fun DialogButton(onClick: () -> Unit, @DrawableRes iconRes: Int, text: String) {
    // The tracker is taken from the composition local during composition, so clicks go to
    // whichever tracker is provided above this call site.
    val analyticsTracker: AnalyticsTracker = LocalAnalyticsTracker.current
    // Tracking runs before onClick, so the event is recorded even if the action navigates away or
    // throws.
    TextButton(
        onClick = {
            analyticsTracker.trackClick(AnalyticsSource.BUTTON, text)
            onClick()
        },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The accessibility label comes from the text, so a label of "Remind me" is read as
        // "Remind me icon".
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "$text icon",
            tint = ColorTokens.textWeak
        )
        Spacer(Modifier.width(16.dp))
        bodyText(text, Modifier.fillMaxWidth())
    }
}
