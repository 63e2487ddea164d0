/*
 * Shows ReviewActionScreenContent with two PayeeItem entries, each holding two label and title
 * PaymentItem pairs, and confirm and cancel callbacks that do nothing.
 */
package ui.quickactions

import androidx.compose.runtime.Composable
import payment.PayeeItem
import payment.PaymentItem
import uk.co.zaldarix.mobile.ui.accounts.quickactions.ReviewActionScreenContent

@Composable
fun ReviewAction() {
    // Both entries carry the same labels and titles, so the review receives two identical details.
    val list = listOf(
        PayeeItem(
            listOf(
                PaymentItem("label 0", "title 0"),
                PaymentItem("label 1", "title 1")
            )
        ),
        PayeeItem(
            listOf(
                PaymentItem("label 0", "title 0"),
                PaymentItem("label 1", "title 1")
            )
        )
    )
    ReviewActionScreenContent(
        details = list,
        onConfirm = {},
        onCancel = {}
    )
}
