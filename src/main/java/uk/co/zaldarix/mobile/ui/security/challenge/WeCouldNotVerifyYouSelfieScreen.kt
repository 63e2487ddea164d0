/*
 * Shows the screen for a failed selfie verification. The entry composable gets its view model,
 * collects the UI state with lifecycle awareness and calls DisableBackAction. It then passes the
 * state's message and journey type, plus two view-model navigation callbacks, to a stateless
 * content composable. That content composable uses the journey type to choose whether a second
 * button appears and which description text is shown. It places these in a shared
 * information-screen layout, and the description always ends with a header and three fixed
 * suggestion rows.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.annotation.OpenForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.WithBottomNav
import app.ui.compose.sectionHeaderText
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.ui.screens.InformationScreen as InformationScreenLayout

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

@Composable
fun WeCouldNotVerifyYouSelfieScreen() {
    val viewModel = viewModel<WeCouldNotVerifyYouSelfieViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Reading
    // .value during composition makes the screen recompose on each new state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    DisableBackAction()

    // The content composable gets only plain values and lambdas, so it can be driven without a
    // view model.
    WeCouldNotVerifyYouSelfieScreenContent(
        messageModel = state.messageModel,
        authenticationJourney = state.authenticationType,
        onTryAgainClick = viewModel::navigateBackForJourney,
        onConfirmTheOtherWayClick = viewModel::navigateToEnrolmentChapter
    )
}

@OpenForTesting
@Composable
fun WeCouldNotVerifyYouSelfieScreenContent(
    messageModel: MessageModel?,
    authenticationJourney: AuthenticationJourneyType,
    onTryAgainClick: () -> Unit,
    onConfirmTheOtherWayClick: () -> Unit
) {
    // A dialog is composed only while the state carries a message. Null means no dialog.
    messageModel?.let {
        MessageDialog(messageModel = it)
    }

    WithBottomNav(visible = false)

    // Only ENROLMENT gets a secondary label; every other journey passes null. onSecondaryClick is
    // still wired for all journeys.
    InformationScreenLayout(
        title = stringResource(R.string.selfie_challenge_could_not_verify_you_error_title),
        primaryText = stringResource(R.string.selfie_challenge_could_not_verify_you_error_button),
        secondaryText = if (authenticationJourney == AuthenticationJourneyType.ENROLMENT) {
            stringResource(R.string.selfie_reattempt_confirm_it_another_way_button)
        } else null,
        onPrimaryClick = { onTryAgainClick() },
        onSecondaryClick = { onConfirmTheOtherWayClick() },
        imageContent = { ErrorIcon() },
        content = { DescriptionSection(authenticationJourney) }
    )
}

@Composable
fun SuggestionImageRow(
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the icon, so the text beside
        // it carries the meaning.
        Image(
            painter = painterResource(R.drawable.ic_information_stop),
            contentDescription = null,
            modifier = Modifier.testTag("could not verify you error screen info icon test tag")
        )
        // Horizontal gap of 12dp between the icon and the suggestion text.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = ColorTokens.getTextText(),
            style = AppTypography.getBodyLarge()
        )
    }
}

@Composable
fun DescriptionSection(authenticationJourney: AuthenticationJourneyType) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // CHALLENGE and FORGOTTEN_PASSNUMBER get one centred paragraph. CHALLENGE_2_STEP and
        // ENROLMENT get a weak-coloured lead line plus two heading-and-body pairs. Any other value
        // adds nothing here but still shows the suggestions below.
        when (authenticationJourney) {
            AuthenticationJourneyType.CHALLENGE, AuthenticationJourneyType.FORGOTTEN_PASSNUMBER -> {
                Text(
                    text = stringResource(R.string.selfie_challenge_could_not_verify_you_error_description),
                    color = ColorTokens.getTextText(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.getTitleSmall()
                )
            }

            AuthenticationJourneyType.CHALLENGE_2_STEP, AuthenticationJourneyType.ENROLMENT -> {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.two_step_selfie_challenge_could_not_verify_you_error_description),
                    color = ColorTokens.getTextWeak(),
                    textAlign = TextAlign.Center,
                    style = AppTypography.getTitleSmall()
                )
                // This Spacer sets only a width, so in this Column it has zero height. As a child
                // it still gets the 16dp spacedBy gap on each side.
                Spacer(modifier = Modifier.width(8.dp))
                BodyText(
                    line1 = stringResource(R.string.two_step_selfie_challenge_could_not_verify_you_error_description_passnumber),
                    line2 = stringResource(R.string.two_step_selfie_challenge_could_not_verify_you_error_description_passnumber_2)
                )
                Spacer(modifier = Modifier.width(8.dp))
                BodyText(
                    line1 = stringResource(R.string.two_step_selfie_challenge_could_not_verify_you_error_description_photo),
                    line2 = stringResource(R.string.two_step_selfie_challenge_could_not_verify_you_error_description_photo_2)
                )
            }

            else -> Unit
        }

        Spacer(modifier = Modifier.width(8.dp))
        // The header and the three suggestion rows are shown for every journey type, whichever
        // when branch ran.
        sectionHeaderText(
            stringResource(R.string.selfie_reattempt_remove_title),
            textAlign = TextAlign.Center
        )
        SuggestionImageRow(text = stringResource(R.string.selfie_reattempt_remove_glasses))
        SuggestionImageRow(text = stringResource(R.string.selfie_reattempt_remove_hats_scarves))
        SuggestionImageRow(text = stringResource(R.string.selfie_reattempt_remove_face_covering))
    }
}

/**
 * Emits two Texts with no container of its own, so the caller's Column places them and puts its
 * 16dp spacing between them. For example, line1 is shown in the emphasized large style and line2
 * directly after it in the small style.
 */
@Composable
fun BodyText(line1: String, line2: String) {
    Text(
        text = line1,
        color = ColorTokens.getTextText(),
        textAlign = TextAlign.Left,
        style = AppTypography.getTitleLargeEmphasized()
    )
    Text(
        text = line2,
        color = ColorTokens.getTextText(),
        textAlign = TextAlign.Left,
        style = AppTypography.getTitleSmall()
    )
}
