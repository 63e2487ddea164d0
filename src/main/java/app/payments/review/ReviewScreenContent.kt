/*
 * Builds a payment review screen: a scrollable list of payees with their payment rows, an optional
 * banner and footer text, and a confirm button under the list. reviewScreenContent loops over the
 * payees and calls reviewPaymentDetail for each one. That function renders the payee's payments
 * through the shared lambda in ReviewDetailSingletons.
 */
package app.payments.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.ForEachWithDivider
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import payment.PayeeItem

@Composable
fun reviewPaymentDetail(payee: PayeeItem) {

    // The top divider (16dp top padding) and the bottom divider frame the whole group of this
    // payee's payment rows.
    HorizontalDivider(
        modifier = Modifier.padding(top = 16.dp),
    )
    payee.payments.ForEachWithDivider(content = ReviewDetailSingletons.reviewDetailLambda)
    HorizontalDivider()
}

@Composable
fun reviewScreenContent(
    payees: List<PayeeItem>?,
    bannerType: BannerType? = null,
    bannerText: String? = null,
    bottomText: String? = null,
    onConfirmButtonAction: () -> Unit,
    confirmButtonText: String,
) {
    val scroll = rememberScrollState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column the height left over after the button is measured. Only
        // this column scrolls, so the button stays at the bottom however long the list is.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null payee list renders no rows, but the banner, footer and button still appear.
            payees?.forEach { payee ->
                reviewPaymentDetail(payee)
            }
            // The banner needs both a type and a text; if either is null, it is left out.
            if (bannerType != null && bannerText != null) {
                TitledAnnotatedMessage(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    type = bannerType,
                    body = bannerText.htmlToAnnotatedString(),
                )
            }
            // The footer text is parsed as HTML into an annotated string before it is drawn in the
            // weak text color.
            if (bottomText != null) {
                Text(
                    text = bottomText.htmlToAnnotatedString(),
                    modifier = Modifier.padding(16.dp),
                    color = ColorTokens.textWeak,
                    style = AppTypography.labelLarge,
                )
            }
        }
        // The button sits outside the scrolling column, so it is always shown.
        primaryButton(
            text = confirmButtonText,
            onClick = { onConfirmButtonAction() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
        )
    }
}
