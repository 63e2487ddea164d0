package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

/**
 * Content for the could-not-verify selfie screen: the error icon and one
 * screen per journey type (CHALLENGE, CHALLENGE_2_STEP, ENROLMENT).
 */
internal val errorIconLambda: @Composable () -> Unit = @Composable {
    errorIconContent()
}

@Composable
private fun errorIconContent() {
    // The icon is fixed at 60dp square. Tests locate it by this exact tag string.
    Image(
        painter = painterResource(R.drawable.ic_information_error),
        contentDescription = null,
        modifier = Modifier
            .testTag("could not verify you error screen icon test tag")
            .size(size = 60.dp),
    )
}

internal val challengeLambda: @Composable () -> Unit = @Composable {
    challengeContent()
}

@Composable
private fun challengeContent() {
    // messageModel is null, so no dialog is drawn. The callbacks are no-ops, so the
    // buttons render but have no effect.
    WeCouldNotVerifyYouSelfieScreenContent(
        messageModel = null,
        authenticationJourney = AuthenticationJourneyType.CHALLENGE,
        onTryAgainClick = { /* no-op */ },
        onConfirmTheOtherWayClick = { /* no-op */ },
    )
}

internal val challenge2StepLambda: @Composable () -> Unit = @Composable {
    challenge2StepContent()
}

@Composable
private fun challenge2StepContent() {
    // This call matches the CHALLENGE one except for journeyType, so any difference on screen
    // comes from the journey type.
    WeCouldNotVerifyYouSelfieScreenContent(
        messageModel = null,
        authenticationJourney = AuthenticationJourneyType.CHALLENGE_2_STEP,
        onTryAgainClick = { /* no-op */ },
        onConfirmTheOtherWayClick = { /* no-op */ },
    )
}

internal val enrolmentLambda: @Composable () -> Unit = @Composable {
    enrolmentContent()
}

@Composable
private fun enrolmentContent() {
    // ENROLMENT is the third journey type, rendered with the same null message and no-op
    // callbacks.
    WeCouldNotVerifyYouSelfieScreenContent(
        messageModel = null,
        authenticationJourney = AuthenticationJourneyType.ENROLMENT,
        onTryAgainClick = { /* no-op */ },
        onConfirmTheOtherWayClick = { /* no-op */ },
    )
}
