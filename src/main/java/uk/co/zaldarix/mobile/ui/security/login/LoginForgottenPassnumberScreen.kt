/*
 * Shows the forgotten-passnumber options screen. The stateful entry point gets a Hilt view model,
 * collects its UI state and passes that state, with view-model methods as callbacks, to a
 * stateless content composable. The content composable picks one of three row layouts from two
 * state flags, checked in a fixed order. The card-reader layout reuses the fallback rows with the
 * in-branch row turned off. The nearest-branch URL is resolved once in the content composable and
 * bound into no-argument lambdas, so the row composables never see it.
 */
package uk.co.zaldarix.mobile.ui.security.login

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose2.ForgottenPassnumberOption
import app.ui.compose.Screen

@Composable
fun LoginForgottenPassnumberScreen() {
    // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so recompositions
    // reuse the same instance and the same state flow.
    val viewModel = hiltViewModel<LoginForgottenPassnumberViewModel>()
    // collectAsState subscribes while this composable is in composition, and each new emission
    // recomposes the content with the updated flags.
    val uiState = viewModel.uiState.collectAsState().value
    LoginForgottenPassnumberScreenContent(
        uiState = uiState,
        onBackClick = viewModel::navigateBack,
        onRcaLoginClick = viewModel::navigateToRcaChapter,
        onZaltaNexItemClick = viewModel::onZaltaNexClicked,
        onReRegisterClick = viewModel::navigateToForgotPassnumberGraph,
        onCallUsClick = viewModel::navigateToRequestNewPassnumber,
        onFindInBranchClick = viewModel::openUrl,
        onZaltaNexClick = viewModel::navigateToResetPassnumber,
    )
}

/**
 * Rows for the forgotten-passnumber redesign journey.
 */
@Composable
private fun ForgottenPassnumberRows(
    onZaltaNexClick: () -> Unit,
    onFindInBranchClick: () -> Unit,
    onCallUsClick: () -> Unit,
) {
    // In the redesign, this row calls onZaltaNexClick. The card-reader layout's change row
    // calls the separate onZaltaNexItemClick handler.
    ForgottenPassnumberOption(
        iconRes = R.drawable.ic_lock,
        title = stringResource(R.string.change_passnumber_row_title),
        description = "Choose and confirm a new passnumber.",
        trailingIconRes = R.drawable.ic_chevron_right,
        clickAction = onZaltaNexClick
    )
    // Dividers between rows are inset 72dp at the start, while the dividers that frame the whole
    // list in the content composable span the full width.
    HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    ForgottenPassnumberOption(
        iconRes = R.drawable.ic_phone,
        title = stringResource(R.string.call_us_row_title),
        description = stringResource(R.string.call_us_row_description),
        clickAction = onCallUsClick
    )
    HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    // The redesign layout has three rows in all, ending with the same hard-coded in-branch text
    // that the fallback layout uses.
    ForgottenPassnumberOption(
        iconRes = R.drawable.ic_online,
        title = "In branch",
        description = "Request a new passnumber in branch and receive it by post in 5 to 7 working days.",
        clickAction = onFindInBranchClick
    )
}

@Composable
internal fun LoginForgottenPassnumberScreenContent(
    uiState: LoginForgottenPassnumberViewModel.UiState,
    onBackClick: () -> Unit,
    onRcaLoginClick: () -> Unit,
    onZaltaNexItemClick: () -> Unit,
    onReRegisterClick: () -> Unit,
    onCallUsClick: () -> Unit,
    onFindInBranchClick: (String) -> Unit,
    onZaltaNexClick: () -> Unit,
) {
    // trackScreen runs in the composable body, so it is invoked on every composition of this
    // function, not only on first display.
    trackScreen(
        AnalyticsCategory.SECURITY,
        "forgottenpassnumber",
        "overview",
    )

    Screen(
        title = stringResource(R.string.login_forgotten_passnumber_title),
        onNavigationClick = onBackClick,
        scrollable = false,
    ) {
        // stringResource can only be called during composition, so the URL is read here. The
        // lambdas below capture it, which lets the rows take no-argument callbacks while openUrl
        // still receives the string.
        val nearestBranchUrl = stringResource(R.string.scam_find_nearest_branch_url)
        HorizontalDivider()
        // The redesign flag is checked first and wins even when isRCAEnabledAndUseZaltaNex is also
        // true. For example, redesign false and RCA true gives the card-reader rows, and both
        // false gives the fallback.
        if (uiState.isForgottenPassnumberRedesignJourney) {
            ForgottenPassnumberRows(
                onZaltaNexClick = onZaltaNexClick,
                onFindInBranchClick = { onFindInBranchClick(nearestBranchUrl) },
                onCallUsClick = onCallUsClick,
            )
        } else if (uiState.isRCAEnabledAndUseZaltaNex) {
            RcaEnabledRows(
                onRcaLoginClick = onRcaLoginClick,
                onZaltaNexItemClick = onZaltaNexItemClick,
                onReRegisterClick = onReRegisterClick,
                onFindInBranchClick = { onFindInBranchClick(nearestBranchUrl) },
                onCallUsClick = onCallUsClick,
            )
        } else {
            // The fallback layout has three rows: re-register, call us and in branch.
            RcaDisabledRows(
                onReRegisterClick = onReRegisterClick,
                onCallUsClick = onCallUsClick,
                onFindInBranchClick = { onFindInBranchClick(nearestBranchUrl) },
                showFindInBranch = true,
            )
        }
        HorizontalDivider()
    }
}

/**
 * Shows four rows: card-reader login, change passnumber, re-register and call us. The last two
 * come from RcaDisabledRows with showFindInBranch false, so this layout has no in-branch row.
 */
@Composable
private fun RcaEnabledRows(
    onRcaLoginClick: () -> Unit,
    onZaltaNexItemClick: () -> Unit,
    onReRegisterClick: () -> Unit,
    onFindInBranchClick: () -> Unit,
    onCallUsClick: () -> Unit,
) {
    ForgottenPassnumberOption(
        iconRes = R.drawable.ic_credit_card,
        title = stringResource(R.string.card_reader_login_row_title),
        description = stringResource(R.string.card_reader_login_row_description),
        trailingIconRes = R.drawable.ic_chevron_right,
        clickAction = onRcaLoginClick
    )
    HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    ForgottenPassnumberOption(
        iconRes = R.drawable.ic_lock,
        title = stringResource(R.string.change_passnumber_row_title),
        description = stringResource(R.string.change_passnumber_row_description),
        trailingIconRes = R.drawable.ic_chevron_right,
        clickAction = onZaltaNexItemClick
    )
    HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    // The divider above this call separates the change row from the re-register row. That keeps
    // the inset-divider pattern continuous across the two composables.
    RcaDisabledRows(
        onReRegisterClick = onReRegisterClick,
        onCallUsClick = onCallUsClick,
        onFindInBranchClick = onFindInBranchClick,
        showFindInBranch = false,
    )
}

@Composable
private fun RcaDisabledRows(
    onReRegisterClick: () -> Unit,
    onCallUsClick: () -> Unit,
    onFindInBranchClick: () -> Unit,
    showFindInBranch: Boolean,
) {
    ForgottenPassnumberOption(
        iconRes =  R.drawable.ic_online,
        title = stringResource(R.string.re_register_row_title),
        description = stringResource(R.string.re_register_row_description),
        clickAction = onReRegisterClick
    )
    HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
    ForgottenPassnumberOption(
        iconRes =  R.drawable.ic_phone,
        title = stringResource(R.string.call_us_row_title),
        description = stringResource(R.string.call_us_row_description),
        clickAction = onCallUsClick
    )
    // The divider sits inside the condition, so hiding the in-branch row leaves no divider hanging
    // after the call-us row.
    if (showFindInBranch) {
        HorizontalDivider(modifier = Modifier.padding(start = 72.dp))
        ForgottenPassnumberOption(
            iconRes =  R.drawable.ic_online,
            title = "In branch",
            description = "Request a new passnumber in branch and receive it by post in 5 to 7 working days.",
            clickAction = onFindInBranchClick
        )
    }
}
