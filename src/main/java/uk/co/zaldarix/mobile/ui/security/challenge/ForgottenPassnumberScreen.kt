/*
 * Renders the forgotten-passnumber screen: the stateful entry point collects the view model's
 * UiState, logs a screen view, and passes that state plus callbacks bound to view model methods
 * into a stateless content composable. The content composable picks one option list per UiState
 * variant and shows no options for InitialState. The selfie and OTP/two-step variants share a
 * common two-option block and then add their own options, while the challenge variant builds its
 * own list. Each option is a ForgottenPassnumberOption row, and the dividers between rows are
 * mostly inset by 74 dp while closing dividers span the full width.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.ui.compose.Screen

import app.ui.compose2.ForgottenPassnumberOption

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import uk.co.zaldarix.mobile.domain.security.models.RCAFactors

@Composable
fun ForgottenPassnumberScreen(
    model: ForgottenPassnumberViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED,
    // so the screen stops listening to the view model when it is in the background.
    val state = model.state.collectAsStateWithLifecycle()

    // Called straight from the composable body with a fixed category and fixed screen names, so
    // every screen state is logged under the same names.
    trackScreen(
        AnalyticsCategory.SECURITY,
        "forgottenpassnumber",
        "overview"
    )

    // The state is read here through getScreenState, and each callback is a method reference on
    // the same model, so the content composable keeps no state and can be previewed or tested by
    // passing a plain UiState.
    ForgottenPassnumberScreenContent(
        screenState = state.getScreenState(),
        onZaltaNexViaRca = model::zaltaNexViaRca,
        onNavigateToAnotherDevice = model::navigateToAnotherDevice,
        onNavigateToCardReaderChapter = model::navigateToHeaderChapter,
        onNavigateToZaltaNex = model::navigateToZaltaNex,
        onNavigateToNewPassnumber = model::navigateToNewPassnumber,
        onNavigateToCardReader = model::navigateToCardReader,
        onBack = model::canNavigateBack
    )
}

@Composable
fun ChallengeJourneyForgotPasswordOptions(
    rcaFactors: RCAFactors,
    onNavigateToCardReader: (RCAFactors) -> Unit,
    onZaltaNexViaRca: () -> Unit,
    onNavigateToZaltaNex: () -> Unit
) {
    // Only the card reader option needs an argument: the click lambda forwards the rcaFactors this
    // composable was called with, so a recomposition with new factors also updates what the next
    // click sends.
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.use_card_reader_title),
        description = stringResource(id = R.string.use_card_reader_message),
        iconRes = R.drawable.ic_credit_card,
        trailingIconRes = R.drawable.ic_chevron_right,
        clickAction = { rcaFactors.let { onNavigateToCardReader.invoke(it) } }
    )
    // The 74 dp start inset lines the divider up past the leading icon area. The closing divider
    // at the end of the list has no inset.
    HorizontalDivider(modifier = Modifier.padding(start = 74.dp))
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.change_passnumber_title),
        description = stringResource(id = R.string.change_passnumber_message),
        iconRes = R.drawable.ic_lock,
        trailingIconRes = R.drawable.ic_chevron_right,
        clickAction = onZaltaNexViaRca
    )
    HorizontalDivider(modifier = Modifier.padding(start = 74.dp))
    // Re-registering goes through onNavigateToZaltaNex, which is bound to
    // navigateToResetPassnumberScreen. This option has no trailing chevron.
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.re_register_online_banking_title),
        description = stringResource(id = R.string.re_register_online_banking_message),
        iconRes = R.drawable.ic_online,
        clickAction = onNavigateToZaltaNex
    )
    HorizontalDivider()
}

/**
 * Emits only the two shared rows and the divider between them, with no divider after the last row,
 * so each caller adds the separator that fits the rows it appends.
 */
@Composable
fun EnrolmentCommonForgotPasswordOptions(
    onNavigateToAnotherDevice: () -> Unit,
    onNavigateToZaltaNex: () -> Unit
) {
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.forgotten_pass_number_change_pass_number_title),
        description = stringResource(id = R.string.forgotten_pass_number_change_pass_number_sub_title),
        iconRes = R.drawable.ic_mobile,
        clickAction = onNavigateToAnotherDevice
    )
    HorizontalDivider(modifier = Modifier.padding(start = 74.dp))
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.re_register_online_banking_title),
        description = stringResource(id = R.string.forgotten_pass_number_re_register_online_sub_title),
        iconRes = R.drawable.ic_online,
        clickAction = onNavigateToZaltaNex
    )
}

@Composable
@Suppress("LongParameterList")
fun ForgottenPassnumberScreenContent(
    screenState: ForgottenPassnumberViewModel.UiState,
    onZaltaNexViaRca: () -> Unit,
    onNavigateToAnotherDevice: () -> Unit,
    onNavigateToCardReaderChapter: () -> Unit,
    onNavigateToZaltaNex: () -> Unit,
    onNavigateToNewPassnumber: () -> Unit,
    onNavigateToCardReader: (RCAFactors) -> Unit,
    onBack: () -> Unit
) {
    // The option lists are short, fixed rows, so scrolling is turned off. The back arrow calls
    // onBack.
    Screen(
        title = stringResource(R.string.forgotten_passnumber),
        onNavigationClick = onBack,
        scrollable = false
    ) {
        HorizontalDivider()
        // Variants that carry data (the card reader flag, rcaFactors) are matched with is, and the
        // other two are matched by equality with a single value.
        when (screenState) {
            is ForgottenPassnumberViewModel.UiState.IsSelfieEnrolmentJourney -> {
                val isCardReaderOptionAvailable =
                    screenState.isCardReaderOptionAvailable
                SelfieJourneyForgotPasswordOptions(
                    isCardReaderOptionAvailable = isCardReaderOptionAvailable,
                    onNavigateToAnotherDevice = onNavigateToAnotherDevice,
                    onNavigateToZaltaNex = onNavigateToZaltaNex,
                    onNavigateToCardReaderChapter = onNavigateToCardReaderChapter

                )
            }
            ForgottenPassnumberViewModel.UiState.IsOtpEnrolmentOrPassnumberTwoStepJourney -> {
                OtpOrTwoStepJourneyForgotPasswordOptions(
                    onNavigateToAnotherDevice = onNavigateToAnotherDevice,
                    onNavigateToZaltaNex = onNavigateToZaltaNex,
                    onNavigateToNewPassnumber = onNavigateToNewPassnumber

                )
            }
            is ForgottenPassnumberViewModel.UiState.IsChallengeJourney -> {
                ChallengeJourneyForgotPasswordOptions(
                    rcaFactors = screenState.rcaFactors,
                    onNavigateToCardReader = onNavigateToCardReader,
                    onZaltaNexViaRca = onZaltaNexViaRca,
                    onNavigateToZaltaNex = onNavigateToZaltaNex

                )
            }
            // Until the view model emits another state, only the title bar and the top divider are
            // shown.
            ForgottenPassnumberViewModel.UiState.InitialState -> { }
        }
    }
}

@Composable
fun OtpOrTwoStepJourneyForgotPasswordOptions(
    onNavigateToAnotherDevice: () -> Unit,
    onNavigateToZaltaNex: () -> Unit,
    onNavigateToNewPassnumber: () -> Unit
) {
    // Shares the device and re-register rows with the selfie journey, then adds a call-us row that
    // goes to onNavigateToNewPassnumber.
    EnrolmentCommonForgotPasswordOptions(
        onNavigateToAnotherDevice = onNavigateToAnotherDevice,
        onNavigateToZaltaNex = onNavigateToZaltaNex
    )
    HorizontalDivider(modifier = Modifier.padding(start = 74.dp))
    ForgottenPassnumberOption(
        title = stringResource(id = R.string.forgotten_pass_number_call_us_title),
        description = stringResource(id = R.string.forgotten_pass_number_call_us_sub_title),
        iconRes = R.drawable.ic_phone,
        clickAction = onNavigateToNewPassnumber
    )
    HorizontalDivider()
}

@Composable
fun SelfieJourneyForgotPasswordOptions(
    isCardReaderOptionAvailable: Boolean,
    onNavigateToAnotherDevice: () -> Unit,
    onNavigateToZaltaNex: () -> Unit,
    onNavigateToCardReaderChapter: () -> Unit
) {
    // Here the shared block is followed by a full-width divider rather than an inset one, because
    // the card reader row after it may be absent.
    EnrolmentCommonForgotPasswordOptions(
        onNavigateToAnotherDevice = onNavigateToAnotherDevice,
        onNavigateToZaltaNex = onNavigateToZaltaNex
    )
    HorizontalDivider()
    // When the flag is false the list ends at the divider above, and the card reader chapter
    // callback is never reachable.
    if (isCardReaderOptionAvailable) {
        ForgottenPassnumberOption(
            title = stringResource(id = R.string.forgotten_pass_number_set_up_card_reader_title),
            description = stringResource(
                id = R.string.forgotten_pass_number_set_up_card_reader_sub_title
            ),
            iconRes = R.drawable.ic_manage_card,
            trailingIconRes = R.drawable.ic_chevron_right,
            clickAction = onNavigateToCardReaderChapter
        )
        HorizontalDivider()
    }
}

/**
 * Reading value during composition subscribes the caller, so ForgottenPassnumberScreen recomposes
 * each time a new UiState is collected.
 */
private fun State<ForgottenPassnumberViewModel.UiState>.getScreenState() = value
