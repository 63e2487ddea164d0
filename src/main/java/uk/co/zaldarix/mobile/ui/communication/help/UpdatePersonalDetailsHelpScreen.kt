/*
 * Shows a scrollable help screen saying personal details can be changed in the app, with an info
 * banner about contacting another provider separately, and a button that moves the user on. The
 * entry composable gets a Hilt view model and passes its click handler to the content composable.
 * The content holds no state of its own, so it can be shown with any callback. It calls
 * trackScreen during composition, then places a weighted text column above a padded button column
 * inside Screen.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.theme.AppTheme
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun UpdatePersonalDetailsHelpScreen() {
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses
    // the same view model.
    val viewModel: UpdatePersonalDetailsHelpViewModel = hiltViewModel()

    // The method reference keeps the content unaware of the view model, so tests can pass their
    // own lambda.
    UpdatePersonalDetailsHelpScreenContent(viewModel::onUpdateDetailsClick)
}

@Composable
fun UpdatePersonalDetailsHelpScreenContent(onUpdateDetailsClick: () -> Unit) {
    // This call sits in the composable body rather than in an effect, so it runs on every
    // recomposition of this content.
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "howdoiupdatepersonaldetails",
    )

    Screen(
        title = "How do I update my personal details",
        scrollable = true,
    ) {
        // A weight of 1f gives this column the height the button column leaves free, which keeps
        // the button below the text.
        Column(
            modifier = Modifier
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The trailing <br> becomes a line break after the text is turned into annotated text.
            bodyText(
                htmlToAnnotatedString(
                    "You can update your personal email address, phone number and home address in the app.<br>",
                ),
                modifier = Modifier.testTag("updatePersonal_body1"),
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The banner body includes an anchor, so the converted text carries a link annotation.
            TitledAnnotatedMessage(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("INFO"),
                type = BannerType.INFO,
                body = htmlToAnnotatedString(
                    "Do you also have accounts with Virgin Money? You need to contact both of us separately to make changes.<br><a href=\"https://gethelp.virginmoney.com/helptopic/subtopic/pagecontent/article/KA-01160/?How-can-I-change-my-home-address\"> How to contact Virgin Money</a>",
                ),
            )
        }
        // Only this column gets 16dp of side padding; the text column above uses whatever padding
        // Screen applies.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            primaryButton(
                text = "Update your personal details",
                onClick = onUpdateDetailsClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 12.dp,
                    )
                    .testTag("updatePersonal_cta"),
            )
        }
    }
}

@Composable
fun UpdatePersonalDetailsHelpScreenPreview() {
    // AppTheme supplies the theme values that the screen's components read.
    AppTheme {
        UpdatePersonalDetailsHelpScreen()
    }
}
