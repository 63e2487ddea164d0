package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.compose.runtime.Composable

// Shows the verify payment screen with fixed sample payment details and no-op actions.
@Composable
fun VerifyPaymentContent() {
    // The amount and payee are wrapped in <strong> tags inside the description, so edits must keep
    // that markup intact.
    VerifyPaymentScreenContent(
        title = "Is it you making this payment?",
        description = "<strong>£319.00</strong> to <strong>Amazon.co.uk</strong> with card ending 3819",
        primaryText = "Yes, it’s me",
        secondaryText = "No, it’s not me",
        tertiaryText = "Cancel Payment",
        showCancel = true,
        onConfirm = {},
        onReject = {},
        onCancel = {}
    )
}
