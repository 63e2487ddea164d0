package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Holds the composable lambdas shared by the balance transfer review screen.
 */
internal object ComposableSingletonsBalanceTransferReviewScreenKt {

    /**
     * Lambda for success icon content.
     */
    val successIconLambda: @Composable () -> Unit = {
        SuccessIconContent()
    }

    /**
     * Lambda for cancel button content.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        CancelButtonContent()
    }

    /**
     * Lambda for the success screen with a no-op action.
     */
    val editButtonLambda: @Composable () -> Unit = {
        EditButtonPreview()
    }

    /**
     * Lambda for the review screen with sample data.
     */
    val reviewScreenPreviewLambda: @Composable () -> Unit = {
        ReviewScreenPreview()
    }

    /**
     * Lambda for the success screen wrapped in the app theme.
     */
    val reviewPreviewLambda: @Composable () -> Unit = {
        ReviewPreview()
    }
}

/**
 * Success icon image.
 */
@Composable
private fun SuccessIconContent() {
    // A null content description marks the icon as decorative, so screen readers skip it.
    Image(
        painter = painterResource(id = R.drawable.ic_information_success),
        contentDescription = null,
        modifier = Modifier.size(60.dp)
    )
}

/**
 * Content for the cancel button.
 */
@Composable
private fun CancelButtonContent() {
    // The label is a fixed string, not a resource, so it is not translated with the rest of the
    // app.
    Text(
        text = "Cancel",
        style = AppTypography.getTitleSmall(),
        color = ColorTokens.getTextInteraction()
    )
}

/**
 * Review screen with sample data and no-op actions.
 */
@Composable
private fun ReviewScreenPreview() {
    // The sample figures add up: the £50.00 amount plus the £5.00 fee gives the £55.00 balance to
    // transfer.
    ReviewScreenContent(
        reviewState = BalanceTransferReviewViewModel.ReviewState.ReviewScreenState(
            creditCardNumber = "1838 1920 1029 4321",
            transferAmount = "£50.00",
            interestRate = "19.9% APR (for 12 months)",
            balanceTransferFee = "£5.00",
            totalAmountForTransfer = "£55.00",
        ),
        onConfirmAction = {},
        onCancelAction = {}
    )
}

/**
 * Success screen with a no-op edit action.
 */
@Composable
private fun EditButtonPreview() {
    // The edit callback is empty, so the button renders but does nothing here.
    BalanceTransferSuccessScreen(
        onCloseAction = {}
    )
}

/**
 * Success screen wrapped in the app theme.
 */
@Composable
private fun ReviewPreview() {
    // This themes the success screen through the shared lambda, so changes to that lambda also
    // change this preview.
    AppTheme(
        content = ComposableSingletonsBalanceTransferReviewScreenKt.editButtonLambda
    )
}
