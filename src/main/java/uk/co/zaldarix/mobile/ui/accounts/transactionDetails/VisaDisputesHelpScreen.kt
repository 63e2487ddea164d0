/*
 * Builds a help screen for a single card transaction. A view model exposes a state flow holding
 * the amount, title, date and logo URL, and the entry composable passes these values down to a
 * stateless content layout. The "Chat with us" button calls the view model's startLoading. The
 * isLoading, errorModel and trackingData fields of the same state decide whether a loading
 * overlay, a full-screen error or a screen-view analytics call is added on top. The logo loads
 * asynchronously and falls back to a drawable built from the title.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.secondaryButton
import app.ui.compose.sectionHeaderText
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.DateFormatter
import app.util2.createLetterDrawable
import app.util2.formatCurrency
import app.util2.trackScreen
import java.time.LocalDateTime

/**
 * Content layout:
 *
 * 1. Amount + title
 * 2. Formatted date (bodyText)
 * 3. Logo (top-right, via the Logo Composable)
 * 4. Three informational sections with HorizontalDivider separators:
 *    - "I do not recognise this transaction" (htmlToAnnotatedString with link)
 *    - "I did not make this transaction" (htmlToAnnotatedString with phone link)
 *    - "I have a problem with this transaction" (htmlToAnnotatedString plain)
 * 5. "Chat with us" secondary button (bottom)
 * 6. Loading overlay (loadingOverlay)
 */
@Composable
internal fun VisaDisputesHelpScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // and configuration changes reuse it, and the chat click below reaches the same object.
    val viewModel: VisaDisputesHelpViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and the by delegate makes every read
    // below see the latest state and recompose when it changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The content gets only plain values and a callback, so it never touches the view model and
    // can be previewed or tested on its own.
    VisaDisputesHelpScreenContent(
        amount = uiState.amount,
        title = uiState.title,
        date = uiState.date,
        logoUrl = uiState.logo,
        onChatWithUs = viewModel::startLoading,
    )

    // This is emitted after the content so that, while isLoading stays true, the overlay is drawn
    // over it.
    if (uiState.isLoading) {
        loadingOverlay("Loading...")
    }

    // Drawn after the content and the loading overlay, so a non-null errorModel covers both with a
    // full screen that has no back button.
    uiState.errorModel?.let { errorModel ->
        Screen(showBackButton = false) { ErrorMessageScreen(errorModel) }
    }

    // This runs only once the state carries trackingData, with the accounts category, two fixed
    // screen-name parts and that data passed as-is; while it is null, nothing is tracked.
    uiState.trackingData?.let { trackScreen(AnalyticsCategory.ACCOUNTS, "accountdetails", "helpwiththistransaction", data = it) }
}

/**
 * Shows the image at logoUrl in a 56dp square with 4dp rounded corners and a weak border, using
 * the same letter drawable for both the placeholder and the error image.
 */
@Composable
private fun Logo(
    logoUrl: String?,
    title: String?,
) {
    // The same context feeds both the letter drawable and the ImageRequest builder.
    val context = LocalContext.current
    // Letter drawable built from the title, shown while loading and when the logo fails
    val drawable =
        context.createLetterDrawable(
            title,
            R.color.feedback_feedback,
            R.font.founders_medium,
        )
    // The border comes before the clip so the outline is drawn on the rounded edge, and the clip
    // then trims the background and the cropped image to those corners; contentDescription is null
    // because the title text beside it already names the seller.
    AsyncImage(
        model =
            ImageRequest.Builder(context)
                .data(logoUrl)
                .crossfade(true)
                .placeholder(drawable)
                .error(drawable)
                .build(),
        contentDescription = null,
        modifier =
            Modifier
                .size(56.dp)
                .border(1.dp, ColorTokens.neutralBorderWeak, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .background(ColorTokens.feedbackFeedbackWeak)
                .testTag("Logo"),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Stateless layout that takes the transaction values and the chat callback, wrapped in a Screen
 * with a fixed title.
 */
@Composable
private fun VisaDisputesHelpScreenContent(
    amount: Double,
    title: String?,
    date: LocalDateTime?,
    logoUrl: String?,
    onChatWithUs: () -> Unit,
) {
    // Each row and section sets its own 16dp horizontal padding.
    Screen("Help with this transaction") {
        // Each block is framed by dividers, with a 16dp spacer between neighbouring blocks, giving
        // the repeated divider, spacer, divider pattern below.
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text column the width left after the 56dp logo, so long titles
            // wrap instead of pushing the logo off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A leading sign is requested for positive amounts, and only amounts above zero
                // get the positive colour; zero and negative amounts use the normal text colour.
                Text(
                    text = amount.formatCurrency(showPositiveSign = true),
                    color = if (amount > 0) ColorTokens.positivePositive else ColorTokens.textText,
                    style = AppTypography.headlineMediumEmphasized,
                )
                // A null title renders as empty text instead of failing.
                Text(
                    text = title.orEmpty(),
                    color = ColorTokens.textText,
                    style = AppTypography.titleSmall,
                )
                // orEmpty turns a null result from the date formatter into blank body text.
                bodyText(DateFormatter.formatWeekdayDate(date).orEmpty())
            }
            Logo(logoUrl, title)
        }
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        // The header has no bottom padding, because the body's 16dp padding on all sides supplies
        // the gap beneath it.
        sectionHeaderText(
            text = "I do not recognise this transaction",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        )
        // The markup is converted by htmlToAnnotatedString, and its last paragraph carries a web
        // link.
        bodyText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text =
                htmlToAnnotatedString(
                    "It is important you check if you recognise this transaction before getting in touch." +
                        "<br><br>Some sellers have more than one name, where the name of seller may be different to where you made the payment." +
                        "<br><br><a href=\"https://www.bank.example/help/payments/common-trading-names/\">Common retailer and trading names</a>",
                ),
        )
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        sectionHeaderText(
            text = "I did not make this transaction",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        )
        // The phone number is wrapped in a tel: anchor.
        bodyText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text =
                htmlToAnnotatedString(
                    "If you think this transaction is fraudulent, call us immediately on <a href=\"tel:08081570123\">0808 157 0123</a>",
                ),
        )
        HorizontalDivider()
        Spacer(Modifier.height(16.dp))
        HorizontalDivider()
        sectionHeaderText(
            text = "I have a problem with this transaction",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        )
        // Unlike the two sections above, this markup has no anchor, only line breaks.
        bodyText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text =
                htmlToAnnotatedString(
                    "If you have not received your purchase, or your purchase has been cancelled by the seller, you must contact the seller and have supporting evidence." +
                        "<br><br>If they can't resolve the problem, we can help you raise a card dispute.",
                ),
        )
        // The last divider uses bottom padding in place of a spacer and has no closing partner, so
        // the button sits 16dp below it.
        HorizontalDivider(modifier = Modifier.padding(bottom = 16.dp))
        secondaryButton(
            text = "Chat with us",
            onClick = { onChatWithUs() },
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
        )
    }
}
