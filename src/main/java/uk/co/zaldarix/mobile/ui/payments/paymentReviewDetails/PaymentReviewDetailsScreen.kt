/*
 * Renders the payment review step from the state of PaymentReviewDetailsViewModel. The state is
 * collected and read both by the screen content and by the dialog check. The Cancel action calls
 * showCancelDialog, and confirming calls navigateToCardPayment. Any messageModel in the state is
 * drawn as a MessageDialog over the screen.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payments.review.reviewScreenContent
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PaymentReviewDetailsScreen() {
    val viewModel = viewModel<PaymentReviewDetailsViewModel>()
    // Collection follows the lifecycle. The State holder is passed down whole, so the screen
    // content reads the value where it is used.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    Screen(
        title = "Review payment",
        showBackButton = false,
        actions = { cancelButton(viewModel) },
        isLoading = false,
        content = { screenContent(viewModel, state) }
    )

    // The dialog is composed for as long as messageModel is non-null.
    state.unwrapState().messageModel?.let {
        MessageDialog(messageModel = it)
    }

    trackScreen(AnalyticsCategory.PAYMENTS, "makepayment", "reviewtransfer")
}

@Composable
private fun cancelButton(viewModel: PaymentReviewDetailsViewModel) {
    TextButton(
        onClick = viewModel::showCancelDialog,
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = { Text(text = "Cancel", color = ColorTokens.textInteraction, style = AppTypography.titleSmall) }
    )
}

@Composable
private fun ColumnScope.screenContent(
    viewModel: PaymentReviewDetailsViewModel,
    state: State<PaymentReviewDetailsViewModel.UiState>
) {
    reviewScreenContent(
        payees = state.unwrapState().reviewPaymentDetails,
        bannerType = state.unwrapState().messageViewType,
        bannerText = state.unwrapState().messageViewBody,
        bottomText = state.unwrapState().preConfirmationNote.orEmpty(),
        onConfirmButtonAction = viewModel::navigateToCardPayment,
        confirmButtonText = "Send now"
    )
}

/**
 * Reading value inside a composable makes that scope recompose when the state changes.
 */
private fun State<PaymentReviewDetailsViewModel.UiState>.unwrapState() = value
