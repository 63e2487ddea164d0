/*
 * Renders an enrolment screen that explains, in two illustrated steps, what the user will be asked
 * for, with a primary and a tertiary button at the bottom. The entry composable gets a view model,
 * resolves the button labels and hands the view model's methods to a stateless content composable
 * as plain callbacks. The content composable lays out a title, a subtitle, two step rows and the
 * buttons. A private helper draws each step row.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.ui.compose.tertiaryButton
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The view model comes from viewModel() by default, so callers and previews can pass their own
 * instance instead. The back button is shown only when isSmsOtpAvailable is true at composition
 * time.
 */
@Composable
fun PassnumberAndOTPChapterScreen(
    model: PassnumberAndOTPChapterViewModel = viewModel()
) {
    // The method references are bound to this model instance. The tertiary button is wired to
    // continueEnrolment, the same view model method that a plain continue would use, not to a
    // separate forget handler.
    PassnumberAndOTPChapterScreenContent(
        primaryText = stringResource(R.string.pass_number_and_otp_primary_button_text),
        tertiaryText = stringResource(R.string.pass_number_and_otp_tertiary_button_text),
        showBackButton = model.isSmsOtpAvailable,
        onContinueAction = model::onContinueClicked,
        onForgetPassnumberAction = model::continueEnrolment,
        onBack = model::onBack
    )
}

/**
 * Stateless, so it can be shown with fixed strings and no-op lambdas. The suppression covers its
 * six parameters.
 */
@Suppress("LongParameterList")
@Composable
fun PassnumberAndOTPChapterScreenContent(
    primaryText: String,
    tertiaryText: String,
    showBackButton: Boolean,
    onContinueAction: () -> Unit,
    onForgetPassnumberAction: () -> Unit,
    onBack: () -> Unit
) {
    // The content is laid out without scrolling, so the weighted spacer further down has leftover
    // height to push the buttons to the bottom.
    Screen(
        title = stringResource(R.string.pass_number_and_otp_app_bar_title),
        onNavigationClick = onBack,
        showBackButton = showBackButton,
        scrollable = false
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.pass_number_and_otp_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized
        )

        bodyText(
            text = stringResource(R.string.pass_number_and_otp_subtitle),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp)
        )

        // The steps appear in a fixed order, phone pass icon first and SMS icon second, with a
        // 32dp gap between them.
        StepItem(
            iconResId = R.drawable.ic_phone_6_digit_pass,
            title = stringResource(R.string.pass_number_and_otp_step_1_title),
            description = stringResource(R.string.pass_number_and_otp_step_1_description)
        )

        Spacer(modifier = Modifier.height(32.dp))

        StepItem(
            iconResId = R.drawable.ic_phone_otp_sms,
            title = stringResource(R.string.pass_number_and_otp_step_2_title),
            description = stringResource(R.string.pass_number_and_otp_step_2_description)
        )

        // Pushes the buttons to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        primaryButton(
            text = primaryText,
            onClick = { onContinueAction() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )

        // This button has only 8dp bottom padding, while the primary button has 16dp on every
        // side. That leaves 16dp between the two buttons.
        tertiaryButton(
            text = tertiaryText,
            onClick = { onForgetPassnumberAction() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
    }
}

/**
 * Places the icon on the left and the title and description stacked on the right. Both are
 * top-aligned, so a long description grows downward without moving the icon.
 */
@Composable
private fun StepItem(@DrawableRes iconResId: Int, title: String, description: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A null description marks the icon as decorative for accessibility services, leaving the
        // title and description text to carry the meaning.
        Image(painter = painterResource(id = iconResId), contentDescription = null)

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            sectionHeaderText(title)

            Text(
                text = description,
                color = ColorTokens.textText,
                style = AppTypography.bodyMedium
            )
        }
    }
}
