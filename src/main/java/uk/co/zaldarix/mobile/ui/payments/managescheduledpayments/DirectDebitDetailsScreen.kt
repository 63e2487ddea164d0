/*
 * Renders the direct debit details screen from the view model's state: a loading overlay, one of
 * two error screens, or the payment details with a cancel button. DirectDebitDetailsScreen
 * collects uiState and branches on it. The success branch passes the payee name and detail
 * sections to DirectDebitDetailsScreenContent, which draws each section through PaymentDetail and
 * builds the help banner text with getFormattedDescription. User actions go back to the view model
 * as callbacks (navigateBack, loadDetails, openUrl, showCancelDialog, openHelp). The screen keeps
 * no state of its own beyond the scroll position, and every error and success branch reports an
 * analytics screen tag.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.BannerType
import app.ui.compose.NavigationIcons
import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.WithBottomNav
import app.ui.compose.listItemCard
import app.ui.compose.loadingOverlay
import app.ui.compose.ruledAccountName
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText
import app.ui.compose.secondaryButton
import app.ui.compose2.MessageDialog
import payment.ScheduledPaymentDetail
import payment.ScheduledPaymentDetailAccount
import payment.ScheduledPaymentDetailButton
import payment.ScheduledPaymentDetails
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen
import app.theme.AppTypography
import app.theme.ColorTokens
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitDetailsViewModel.UiState

/**
 * Entry point, with the view model taken from the current ViewModel owner by default; tests or
 * previews can pass their own instance.
 */
@Composable
fun DirectDebitDetailsScreen(model: DirectDebitDetailsViewModel = viewModel()) {
    // Collection is tied to the lifecycle, so state updates stop while the screen is below STARTED
    // and a new state triggers recomposition.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The local val gives a stable snapshot, so each smart cast below applies to the value that
    // was read.
    when (val state = uiState) {
        is UiState.Loading -> loadingOverlay(
            message = "Loading...",
        )
        is UiState.Error -> {
            // Only the exact error code "M009" gets the retryable no-internet screen, which stays
            // inside the normal screen frame. Any other code falls through to the generic
            // technical error.
            if (state.code == "M009") {
                Screen(
                    title = stringResource(R.string.scheduled_payment_info_title),
                    navigationIcon = NavigationIcons.close,
                    onNavigationClick = { model.navigateBack() },
                    content = {
                        NoInternetErrorScreen(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            ),
                            tryAgainHandler = { model.loadDetails() }
                        )
                    },
                )
                // The analytics tag here separates connectivity failures from the "technicalerror"
                // tag used in the other branch.
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "directdebitdetails", "nointernet")
            } else {
                // The resource is read here because stringResource may only be called during
                // composition, not inside the click lambda.
                val paymentsEnquiryModel = stringResource(R.string.service_availability)
                // Hides the bottom navigation while the full-page error is shown.
                WithBottomNav(visible = false)
                ErrorInfoScreen(
                    title = stringResource(R.string.payments_error_cant_make_payments_title),
                    description = stringResource(R.string.payments_error_cant_make_payments_body),
                    primaryButtonText = stringResource(R.string.payments_submission_done),
                    onPrimaryClick = { model.navigateBack() },
                    secondaryButtonText = stringResource(R.string.payments_error_check_service_status),
                    // The service availability link is opened whatever value the screen passes in
                    onSecondaryClick = { model.openUrl(paymentsEnquiryModel) }
                )
                // The generic error branch reports its own tag, so it can be counted apart from
                // the no-internet case.
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "directdebitdetails", "technicalerror")
            }
        }

        is UiState.Success -> {
            // Both Success and the no-internet error use the same title and close icon, so the
            // user sees one frame for this screen.
            Screen(
                title = stringResource(R.string.scheduled_payment_info_title),
                navigationIcon = NavigationIcons.close,
                onNavigationClick = { model.navigateBack() },
                content = {
                    DirectDebitDetailsScreenContent(
                        payeeName = state.payeeName,
                        scheduledPaymentDetails = state.scheduledPaymentDetails,
                        onCancelClick = model::showCancelDialog,
                        onMessageViewClick = model::openHelp
                    )
                },
            )
            // When the state carries a message model, the dialog is drawn over the details and the
            // "cancel" tag is sent. With no message, the plain screen tag is sent instead.
            state.messageModel?.let { message ->
                MessageDialog(message)
                trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "directdebitdetails", "cancel")
            } ?: trackScreen(AnalyticsCategory.PAYMENTS, "scheduledpayments", "directdebitdetails")
        }
    }
}

/**
 * Keeps layout apart from the view model: it takes plain data and two callbacks, so it does not
 * depend on UiState.
 */
@Composable
private fun DirectDebitDetailsScreenContent(
    payeeName: String,
    scheduledPaymentDetails: List<ScheduledPaymentDetails>,
    onCancelClick: () -> Unit,
    onMessageViewClick: () -> Unit,
) {
    // The outer column fills the screen, and the inner column takes the remaining height. As a
    // result, the cancel button stays pinned at the bottom while the details scroll above it.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) must come before verticalScroll so the scroll area gets a bounded height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            screenHeaderText(
                payeeName,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp)
            )
            Text(
                text = stringResource(R.string.direct_debit_details_label),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ColorTokens.textText,
                style = AppTypography.bodyMedium
            )
            Spacer(Modifier.height(8.dp))
            // Sections are drawn in list order, and PaymentDetail skips any section whose items
            // list is empty.
            scheduledPaymentDetails.forEach { section ->
                PaymentDetail(section)
            }
            Spacer(Modifier.height(16.dp))
            // The whole banner is one click target that runs onMessageViewClick. Role.Button tells
            // accessibility services that it acts as a button.
            TitledAnnotatedMessage(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clickable(
                        enabled = true,
                        role = Role.Button,
                        onClick = onMessageViewClick
                    ),
                type = BannerType.INFO,
                title = stringResource(R.string.direct_debit_message_view_title),
                body = getFormattedDescription()
            )
        }
        // Sits outside the scrolling column, so it stays visible whatever the length of the
        // details.
        secondaryButton(
            stringResource(R.string.direct_debit_cancel_button_label),
            onClick = { onCancelClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = true
        )
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Draws one section: spacing, an optional header, then its items between two dividers.
 */
@Composable
private fun PaymentDetail(scheduledPaymentDetails: ScheduledPaymentDetails) {
    // Returns early so an empty section leaves no spacer, header or dividers behind.
    if (scheduledPaymentDetails.items.isEmpty()) return

    Spacer(Modifier.height(16.dp))
    // A null header only drops the title; the dividers and items are still drawn.
    scheduledPaymentDetails.header?.let {
        sectionHeaderText(
            it,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
    HorizontalDivider()

    // Each item type picks its card layout. Plain and account items are not clickable and use the
    // hint colour for their top text, and the account item adds the account name, number and sort
    // code at the end.
    ForEachWithDivider(
        items = scheduledPaymentDetails.items,
        itemContent = {
            when (it) {
                is ScheduledPaymentDetail -> listItemCard(
                    topText = it.topText,
                    mainText = it.mainText,
                    bodyText = it.bodyText,
                    modifier = Modifier.fillMaxWidth(),
                    isClickable = false,
                    topTextColor = ColorTokens.textHint,
                    showEndChevron = false
                )

                is ScheduledPaymentDetailAccount -> listItemCard(
                    topText = it.topText,
                    mainText = it.mainText,
                    bodyText = it.bodyText,
                    modifier = Modifier.fillMaxWidth(),
                    isClickable = false,
                    topTextColor = ColorTokens.textHint,
                    showEndChevron = false,
                    endContent = {
                        ruledAccountName(
                            accountName = it.accountName,
                            accountNumber = it.accountNumber,
                            sortCode = it.sortCode
                        )
                    }
                )

                is ScheduledPaymentDetailButton -> listItemCard(
                    topText = it.topText,
                    mainText = it.mainText,
                    bodyText = it.bodyText,
                    modifier = Modifier.fillMaxWidth(),
                    isClickable = true,
                    onClick = it.onClick,
                    topTextColor = ColorTokens.textInteraction,
                    trailingIconId = if (!it.bodyText.isNullOrEmpty()) {
                        // The chevron appears only when bodyText has content. For example, a
                        // bodyText of "" or null gives a clickable row with no trailing icon.
                        R.drawable.ic_chevron_end
                    } else {
                        null
                    }
                )
            }
        })
    // Closes the section, matching the divider drawn under the header.
    HorizontalDivider()
}

@Composable
private fun getFormattedDescription(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.direct_debit_message_view_body_part1))
        // Adds a space between the two resource strings, so neither string needs a trailing or
        // leading space.
        append(" ")
        // Only the second part gets the interaction colour and explicit font settings; the first
        // part keeps the banner's default style.
        withStyle(
            SpanStyle(
                color = ColorTokens.textInteraction,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.founders_regular)),
                letterSpacing = 0.sp
            )
        ) {
            append(stringResource(R.string.direct_debit_message_view_body_part2))
        }
    }
}
