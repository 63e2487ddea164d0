/*
 * Holds two reusable composable lambdas and a private helper they rely on. The first lambda draws
 * the "From" section header as a lazy-list item. The second passes two sample account cards to
 * PaymentSourceAccountScreenContent for preview.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.sectionHeaderText
import compose.AccountBalance
import payment.PaymentAccountCardItem

object ComposableSingletonsPaymentSourceAccountScreenKt {
    /**
     * It is typed as a LazyItemScope extension so it can be handed straight to a lazy list as item
     * content; it ignores the scope and just calls FromHeaderItem.
     */
    val itemLambda: @Composable (LazyItemScope.() -> Unit) = { FromHeaderItem() }

    // Preview content with a joint account and a FlexDirect account
    val screenLambda: @Composable () -> Unit = {
        PaymentSourceAccountScreenContent(
            listOf(
                PaymentAccountCardItem(
                    "joint account",
                    AccountBalance("12-14-56 12345678", "content description"),
                    AccountBalance("\u00a3200.00", "content description"),
                    null,
                    false,
                    {}
                ),
                PaymentAccountCardItem(
                    "FlexDirect account",
                    AccountBalance("12-14-56 12345678", "content description"),
                    AccountBalance("", ""),
                    null,
                    true,
                    {}
                )
            )
        )
    }

    /**
     * It is private, so code outside this object reaches it only through itemLambda.
     */
    @Composable
    private fun FromHeaderItem() {
        // The 4dp spacer adds to the header's own 12dp vertical padding, so the gap above the text
        // is 16dp.
        Spacer(Modifier.height(4.dp))
        sectionHeaderText("From", Modifier.padding(vertical = 12.dp))
    }
}
