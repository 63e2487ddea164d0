/*
 * Draws a screen with a heading, a description and two tappable option rows between dividers. The
 * first row starts the RCA journey and the second starts the OTP journey. The stateful entry point
 * gets the ViewModel and wraps its two methods in remembered lambdas. It then passes them to the
 * content composable, which takes only plain callbacks and has no ViewModel dependency.
 * AuthenticationOption draws each row.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun EnrolmentAuthenticationSelectorScreen(
    model: EnrolmentAuthenticationSelectorViewModel = viewModel()
) {
    // remember(model) returns the same lambda instance on every recomposition while the ViewModel
    // is unchanged. This keeps the content's parameters stable so it can skip recomposition. A
    // different model instance produces new lambdas.
    val startOtpJourney = remember(model) { { model.startOtpJourney() } }
    val startRCAJourney = remember(model) { { model.startRCAJourney() } }
    EnrolmentAuthenticationSelectorScreenContent(
        startOtpJourney = startOtpJourney,
        startRCAJourney = startRCAJourney
    )
}

@Composable
fun EnrolmentAuthenticationSelectorScreenContent(
    startOtpJourney: () -> Unit,
    startRCAJourney: () -> Unit
) {
    // The navigation click is bound to doNothing, so that callback has no effect on this screen.
    Screen(
        title = stringResource(R.string.we_need_to_confirm_you_app_bar_title),
        onNavigationClick = ::doNothing,
    ) {
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.we_need_to_confirm_you_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized,
        )
        bodyText(
            text = stringResource(R.string.we_need_to_confirm_you_description),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
        )
        HorizontalDivider()
        // The first row on screen triggers the RCA journey and the second the OTP journey, so
        // reordering the rows also swaps which journey each position starts.
        AuthenticationOption(
            title = stringResource(R.string.we_need_to_confirm_you_option_1_title),
            description = stringResource(R.string.we_need_to_confirm_you_option_1_description),
            onClick = startRCAJourney
        )
        // The divider between the two options is inset 12dp from the start, while the dividers
        // above and below the pair span the full width.
        HorizontalDivider(Modifier.padding(start = 12.dp))
        AuthenticationOption(
            title = stringResource(R.string.we_need_to_confirm_you_option_2_title),
            description = stringResource(R.string.we_need_to_confirm_you_option_2_description),
            onClick = startOtpJourney
        )
        HorizontalDivider()
    }
}

@Composable
private fun AuthenticationOption(
    title: String,
    description: String,
    onClick: () -> Unit
) {
    // Modifiers apply outer to inner, so both paddings sit outside the clickable area and tapping
    // the padding does nothing. Role.Button tells accessibility services the row acts as a button.
    Row(
        Modifier
            .padding(vertical = 12.dp)
            .padding(start = 16.dp, end = 4.dp)
            .clickable(role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all width left over after the chevron, so long text
        // wraps instead of pushing the icon off the row.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = ColorTokens.textText,
                style = AppTypography.bodyLargeEmphasized,
            )
            Text(
                text = description,
                color = ColorTokens.textWeak,
                style = AppTypography.bodyMedium
            )
        }
        // A null contentDescription marks the chevron as decorative; the row's two texts supply
        // what accessibility services read.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ColorTokens.textInteraction),
        )
    }
}

/**
 * Has no body; it serves only as the app bar's navigation callback.
 */
private fun doNothing() {

}
