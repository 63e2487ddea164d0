/*
 * Shows the scheduled payments held in ScheduledPaymentsViewModel as a searchable Compose list.
 * ScheduledPaymentsScreen collects the view model state and shows a bare loading overlay while
 * loading. For other states it wraps the result in Wrapper and picks either the success content or
 * one of three error views. The success content keeps the search text locally, passes each change
 * to the view model, and uses the state's matchCount to choose between a no-results message, a
 * counted list of non-empty sections, or all three sections. Each error view logs an analytics
 * screen before delegating to ErrorContent or NoInternetErrorScreen.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Badge
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose.sectionHeaderText
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen

import co.uk.Nationwide.Mobile.R

import design.textfield.SearchField

import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel.ScheduledPaymentModel as ScheduledPayment
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel.ScheduledPaymentsViewState as ScreenState

@Composable
fun ScheduledPaymentsScreen() {
    val viewModel: ScheduledPaymentsViewModel = viewModel()

    val screenState by viewModel.state.collectAsStateWithLifecycle()

    // Loading returns before Wrapper, so the overlay appears without the titled Screen or its back
    // button.
    if (screenState == ScreenState.LoadingState) {
        app.ui.compose.loadingOverlay("Loading...")
        return
    }

    // The back button is shown exactly when the view model's isEntryPoint is true.
    Wrapper(
        hasBackNavigation = viewModel.isEntryPoint,
    ) {
        // Binding screenState to a local val lets the branches smart-cast it, since a delegated
        // property cannot be smart-cast. LoadingState never reaches the else branch because of the
        // early return.
        when (val state = screenState) {
            is ScreenState.SuccessState ->
                ScheduledPaymentsScreenContent(
                    oneOffPayments = state.oneOffPayments,
                    standingOrders = state.standingOrders,
                    directDebits = state.directDebits,
                    matchCount = state.matchCount,
                    onSearchQueryChange = viewModel::updateSearchQuery,
                )

            is ScreenState.EmptyState -> ErrorNoPayments()
            is ScreenState.NoInternetState ->
                ErrorNoInternet(onTryAgain = viewModel::refreshPayments)

            else -> ErrorGeneric()
        }
    }
}

@Composable
fun Wrapper(
    hasBackNavigation: Boolean = false,
    content: @Composable () -> Unit,
) {
    app.ui.compose.Screen(
        title = "Scheduled payments",
        scrollable = false,
        showBackButton = hasBackNavigation,
    ) {
        content()
    }
}

@Composable
fun ScheduledPaymentsScreenContent(
    oneOffPayments: List<ScheduledPayment>,
    standingOrders: List<ScheduledPayment>,
    directDebits: List<ScheduledPayment>,
    matchCount: Int?,
    onSearchQueryChange: (String) -> Unit,
) {
    // Logs the screen under the PAYMENTS category as "scheduledpayments"; the error views use the
    // same name plus a suffix.
    app.util2.trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
    )

    // rememberSaveable keeps the typed text across configuration changes. It lives here so the
    // field shows it at once and the no-results title can quote it.
    var searchQuery by rememberSaveable { mutableStateOf("") }

    // Each keystroke updates the local text first and then forwards the same string to the caller.
    SearchField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        searchQuery = searchQuery,
        placeHolderText = "Search",
        onSearchQueryChange = { newQuery ->
            searchQuery = newQuery
            onSearchQueryChange(newQuery)
        },
    )

    // A null matchCount means no count to show. A count of zero or less replaces the whole list
    // with a message quoting the query: matchCount 0 with the query "rent" gives the title No
    // results for "rent".
    if (matchCount != null && matchCount <= 0) {
        ErrorContent(
            title = "No results for \"$searchQuery\"",
            description = "Check the spelling or try a new search.",
        )
    } else {
        if (matchCount != null && matchCount > 0) {
            // The count serves both as the plural selector and as the format argument, so 1 and 5
            // pick different plural forms.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = pluralStringResource(
                    R.plurals.search_count,
                    count = matchCount,
                    matchCount,
                ),
                style = AppTypography.titleSmall,
                color = ColorTokens.textText,
            )
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // With a count, an empty section is hidden so only sections with matches appear.
            // Without one, every section shows, and an empty section shows its description
            // instead.
            if (matchCount == null || oneOffPayments.isNotEmpty()) {
                section(
                    title = "One-off payments",
                    description = "You have no one-off payments for this account.",
                    data = oneOffPayments,
                )
            }
            if (matchCount == null || standingOrders.isNotEmpty()) {
                section(
                    title = "Standing orders",
                    description = "You have no standing orders for this account.",
                    data = standingOrders,
                )
            }
            if (matchCount == null || directDebits.isNotEmpty()) {
                section(
                    title = "Direct Debits",
                    description = "You have no Direct Debits for this account.",
                    data = directDebits,
                )
            }
        }
    }
}

/**
 * Not composable itself. It adds lazy items in a fixed order: a header, then either one
 * description item or one item per payment, then a closing spacer.
 */
fun LazyListScope.section(
    title: String,
    description: String,
    data: List<ScheduledPayment>,
) {
    item {
        sectionHeaderText(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        )
        HorizontalDivider()
    }

    if (data.isEmpty()) {
        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorTokens.neutralBackgroundMid)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = description,
                style = AppTypography.bodyLarge,
                color = ColorTokens.textText,
            )
        }
    } else {
        // The payment id is the item key, so ids must be unique across all three sections, because
        // Compose rejects duplicate keys in one lazy list.
        items(count = data.size, key = { data[it].id }) {
            val paymentData = data[it]

            // The whole row is the tap target, runs the model's handler, and is announced as a
            // button for accessibility.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = paymentData.handler,
                        role = Role.Button,
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the text column all spare width, which keeps the amount and
                // chevron at the end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The badge, date and amount are each omitted when null, so rows can differ in
                    // height.
                    paymentData.badge?.let { badgeText ->
                        Badge(
                            modifier = Modifier.padding(bottom = 4.dp),
                            text = badgeText,
                            textColor = ColorTokens.textText,
                            backgroundColor = ColorTokens.informationInformationWeak,
                        )
                    }
                    Text(
                        text = paymentData.name,
                        style = AppTypography.bodyLarge,
                        color = ColorTokens.textText,
                    )
                    // This gap stays even when paymentDate is null.
                    Spacer(modifier = Modifier.height(4.dp))
                    paymentData.paymentDate?.let { paymentDate ->
                        Text(
                            text = paymentDate,
                            style = AppTypography.labelLarge,
                            color = ColorTokens.textWeak,
                        )
                    }
                }
                paymentData.formattedAmount?.let { amount ->
                    Text(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        text = amount,
                        style = AppTypography.bodySmall,
                        color = ColorTokens.textText,
                    )
                }
                // contentDescription is null because the row's role and text already describe the
                // action.
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = null,
                    tint = ColorTokens.textInteraction,
                )
            }

            // Dividers go only between rows: three payments give two dividers, and one payment
            // gives none.
            if (it < data.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                )
            }
        }
    }

    item {
        // Each section ends with 24dp of space before the next header.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Shared by the no-results, no-payments and generic error views. Every caller gets the same fixed
 * sign-out advice below its own description.
 */
@Composable
fun ErrorContent(
    title: String,
    description: String,
) {
    app.ui.screens.InformationScreen(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        title = title,
        content = {
            Text(
                text = description,
                style = AppTypography.bodyLarge,
                color = ColorTokens.textText,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "To see a full list of scheduled payments, sign out and sign back in.",
                style = AppTypography.bodyLarge,
                color = ColorTokens.textText,
            )
        },
    )
}

@Composable
fun ErrorNoPayments() {
    // The "nopayments" suffix separates this view from the main screen in analytics.
    app.util2.trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "nopayments",
    )

    ErrorContent(
        title = "No scheduled payments",
        description = "Your standing orders, Direct Debits and one-off payments will show here.",
    )
}

@Composable
fun ErrorGeneric() {
    // The "error" suffix is logged for every state the top-level else branch catches.
    app.util2.trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "error",
    )

    ErrorContent(
        title = "Sorry, we cannot show your scheduled payments right now",
        description = "This is due to an issue on our side. Please try again later.",
    )
}

@Composable
fun ErrorNoInternet(onTryAgain: () -> Unit) {
    app.util2.trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "nointernet",
    )

    // The retry handler comes from the caller; ScheduledPaymentsScreen passes refreshPayments.
    app.ui.screens.NoInternetErrorScreen(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp),
        tryAgainHandler = onTryAgain,
    )
}
