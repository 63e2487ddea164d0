/*
 * Shows the paperless-settings step where the user checks the email address for statement notices.
 * AddOrEditEmailScreen reads the email from AddOrEditEmailViewModel and passes it, along with the
 * view model's edit and continue handlers, to the stateless AddOrEditEmailScreenContent. The
 * content lays out a header, explanation text, an editable email row between dividers, and a
 * Continue button pinned to the bottom. It also records an analytics screen view whose label
 * depends on whether an address is present.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BodyText
import app.ui.compose.EditRow
import app.ui.compose.PrimaryButton
import app.ui.compose.Screen
import app.ui.compose.ScreenHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun AddOrEditEmailScreen() {
    val viewModel: AddOrEditEmailViewModel = viewModel()
    // Collection pauses while the lifecycle is below started, and each new value recomposes the
    // content below.
    val emailState by viewModel.emailState.collectAsStateWithLifecycle()

    AddOrEditEmailScreenContent(
        currentEmail = emailState,
        onChangeEmail = viewModel::onChangeEmail,
        onContinueAction = viewModel::onContinueAction,
    )
}

/**
 * Takes only plain values and callbacks, so it can be driven without a view model.
 */
@Composable
fun AddOrEditEmailScreenContent(
    currentEmail: String?,
    onChangeEmail: (String?) -> Unit,
    onContinueAction: () -> Unit,
) {
    Screen(
        title = "Paperless settings",
        showBackButton = true,
        scrollable = false,
    ) {
        ScreenHeaderText(
            text = "Check your email address",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
        )

        BodyText(
            text = "We will send an email to this address when your statement or document is ready.",
            modifier = Modifier.padding(16.dp),
        )

        HorizontalDivider()

        // A blank email is passed as null, so the row shows the missing-address message in its
        // place; the button and the analytics parameter below use the same blank test.
        EditRow(
            title = "Email address",
            value = currentEmail?.takeIf(String::isNotBlank),
            placeholder = "You must add an email address",
            onEditClick = { onChangeEmail(currentEmail) },
        )

        HorizontalDivider()

        trackScreen(
            AnalyticsCategory.COMMUNICATION,
            "paperless",
            "emailcheck",
            if (currentEmail.isNullOrBlank()) "add" else "edit",
        )

        // With fill false and weight 1f, the spacer takes up to the leftover height, which pushes
        // the button to the bottom of a short screen.
        Spacer(
            modifier = Modifier.weight(
                weight = 1f,
                fill = false,
            ),
        )

        PrimaryButton(
            text = "Continue",
            onClick = onContinueAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 24.dp),
            enabled = !currentEmail.isNullOrBlank(),
        )
    }
}
