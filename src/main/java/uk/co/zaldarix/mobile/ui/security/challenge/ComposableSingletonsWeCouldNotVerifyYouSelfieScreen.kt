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
    // modifier is passed as null, so the parameter accepts null. The callbacks are no-ops, so the
    // buttons render but have no effect.
    WeCouldNotVerifyYouSelfieContent(
        modifier = null,
        journeyType = AuthenticationJourneyType.CHALLENGE,
        onPrimaryClick = { /* no-op */ },
        onSecondaryClick = { /* no-op */ },
    )
}

internal val challenge2StepLambda: @Composable () -> Unit = @Composable {
    challenge2StepContent()
}

@Composable
private fun challenge2StepContent() {
    // This call matches the CHALLENGE one except for journeyType, so any difference on screen
    // comes from the journey type.
    WeCouldNotVerifyYouSelfieContent(
        modifier = null,
        journeyType = AuthenticationJourneyType.CHALLENGE_2_STEP,
        onPrimaryClick = { /* no-op */ },
        onSecondaryClick = { /* no-op */ },
    )
}

internal val enrolmentLambda: @Composable () -> Unit = @Composable {
    enrolmentContent()
}

@Composable
private fun enrolmentContent() {
    // ENROLMENT is the third journey type, rendered with the same null modifier and no-op
    // callbacks.
    WeCouldNotVerifyYouSelfieContent(
        modifier = null,
        journeyType = AuthenticationJourneyType.ENROLMENT,
        onPrimaryClick = { /* no-op */ },
        onSecondaryClick = { /* no-op */ },
    )
}
