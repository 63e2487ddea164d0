/*
 * Renders the screen for amending a standing order. The entry composable gets the view model,
 * collects its UI state with lifecycle awareness, and passes that state plus callbacks to a
 * stateless content composable. User actions flow back only through those callbacks into view
 * model methods. The view model's state drives every field, the Next button's enabled flag, an
 * optional message dialog and an optional date picker. The standing order is loaded when the
 * screen enters composition.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import payments.AmendStandingOrderItemRow
import app.ui.compose.BannerType
import app.ui.compose.AppDatePicker as NbsDatePicker
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.toEpochMillis
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R
import design.textfield.NbsTextField
import java.time.LocalDateTime

@Composable
fun AmendStandingOrderScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model and its loaded state.
    val viewModel: AmendStandingOrderViewModel = viewModel()
    // The State wrapper is passed down rather than its value, so the body lambda reads the current
    // value itself whenever it composes.
    val uIState = viewModel.uiState.collectAsStateWithLifecycle()

    // The header shows no back button. The Cancel action takes its place and asks the view model
    // to close rather than navigating directly.
    Screen(
        title = stringResource(R.string.amend_standing_order_change_payment),
        showBackButton = false,
        actions = { CancelButton(viewModel, this) },
        screenContent = { AmendStandingOrderBody(viewModel, uIState, this) }
    )

    val state = uIState.value
    // The dialog stays in composition for as long as messageModel is non-null, so hiding it
    // depends on the view model clearing that field.
    state.messageModel?.let {
        MessageDialog(it)
    }

    // The key is the constant true, so the load runs once each time this screen enters composition
    // and never on recomposition.
    LaunchedEffect(true) {
        viewModel.loadStandingOrder()
    }

    trackScreen(
        AnalyticsCategory.PAYMENTS,
        "scheduledpayments",
        "amendstandingorder"
    )
}

@Composable
private fun CancelButton(
    viewModel: AmendStandingOrderViewModel,
    rowButtonScope: RowScope
) = TextButton(
    onClick = { viewModel.onCloseRequested() },
    contentPadding = PaddingValues(horizontal = 16.dp),
    content = { Text(stringResource(R.string.cancel)) },
)

/**
 * Maps each content callback onto exactly one view model method, keeping the content composable
 * free of any view model reference.
 */
@Composable
private fun AmendStandingOrderBody(
    viewModel: AmendStandingOrderViewModel,
    uiState: State<AmendStandingOrderViewModel.UiState>,
    columnScope: ColumnScope
) = with(columnScope) {
    AmendStandingOrderContent(
        uiState = uiState.value,
        onAmountChanged = { viewModel.onAmountChanged(it) },
        formatPaymentAmount = { viewModel.formatAmountInput() },
        onNextClick = { viewModel.onContinueClicked() },
        onPaymentDateClick = { viewModel.showDatePicker() },
        onPaymentDateChanged = { viewModel.onPaymentDateChanged(it) },
        onDismissDatePicker = { viewModel.hideDatePicker() },
        onRepeatEveryClick = { viewModel.navigateToRepeatEvery() },
        onRepeatUntilClick = { viewModel.navigateToRepeatUntil() },
        onFinalPaymentClick = { viewModel.navigateToFinalPayment() }
    )
}

/**
 * The opt-in covers DatePickerDefaults, which Material3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AmendStandingOrderContent(
    uiState: AmendStandingOrderViewModel.UiState,
    onAmountChanged: (String) -> Unit,
    formatPaymentAmount: () -> Unit,
    onNextClick: () -> Unit,
    onPaymentDateClick: () -> Unit,
    onPaymentDateChanged: (LocalDateTime?) -> Unit,
    onDismissDatePicker: () -> Unit,
    onRepeatEveryClick: () -> Unit,
    onRepeatUntilClick: () -> Unit,
    onFinalPaymentClick: () -> Unit
) {
    // Clearing focus on the keyboard's Done action makes the amount field lose focus, which fires
    // the formatting below.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrollable column all the height left over, so the Next button
        // below stays pinned outside the scroll area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            screenHeaderText(
                stringResource(R.string.amend_standing_order_payee_name, uiState.payeeName ?: ""),
                Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
            )

            NbsTextField(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .onFocusChanged {
                        // Formatting runs on focus loss, whether from Done clearing focus or the
                        // user moving to another control, not on every keystroke.
                        if (!it.isFocused) {
                            formatPaymentAmount()
                        }
                    },
                labelText = stringResource(R.string.amend_standing_order_amount),
                text = uiState.paymentAmount,
                onValueChange = { onAmountChanged(it) },
                maxLength = 30,
                leadingIcon = { Text("£") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                errorMessage = uiState.paymentAmountError
            )

            HorizontalDivider()

            AmendStandingOrderItemRow(
                title = if (uiState.isAmendingFirstPayment) {
                    stringResource(R.string.amend_standing_order_first_payment)
                } else {
                    stringResource(R.string.amend_standing_order_next_payment)
                },
                value = uiState.paymentDate,
                clickListener = onPaymentDateClick
            )

            HorizontalDivider()

            // The spacer, with a full-width divider on each side, splits the rows into a date
            // group and a repeat group.
            Spacer(modifier = Modifier.height(16.dp))

            HorizontalDivider()

            AmendStandingOrderItemRow(
                title = stringResource(R.string.amend_standing_order_repeat_every),
                value = uiState.paymentFrequency,
                clickListener = onRepeatEveryClick
            )

            // Dividers inside a group are inset by 16dp, while the dividers at group edges span
            // the full width.
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))

            AmendStandingOrderItemRow(
                title = stringResource(R.string.amend_standing_order_repeat_until),
                value = uiState.repeatUntil,
                clickListener = onRepeatUntilClick
            )

            // The final payment row appears only for a non-blank amount. For example, null, "" or
            // "  " hide both the row and its inset divider.
            if (!uiState.finalPaymentAmount.isNullOrBlank()) {
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))

                AmendStandingOrderItemRow(
                    title = stringResource(R.string.amend_standing_order_final_payment),
                    value = uiState.finalPaymentAmount,
                    clickListener = onFinalPaymentClick
                )
            }

            HorizontalDivider()

            // The warning note sits inside the scrolling column, after the last divider, so long
            // content can scroll it out of view.
            uiState.lastPaymentsWarningMessage?.let {
                TitledMessage(
                    modifier = Modifier.padding(vertical = 24.dp, horizontal = 16.dp), type = BannerType.NOTE, body = it
                )
            }
        }

        // The button lies outside the scroll area and is enabled only when the view model says so.
        // The content applies no validation of its own.
        primaryButton(
            text = stringResource(R.string.amend_standing_order_next),
            onClick = onNextClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = uiState.enableNextButton
        )

        // The picker is shown only when both conditions hold: a model exists and its
        // showDatePicker flag is true.
        uiState.paymentDatePicker?.let { datePickerModel ->
            if (datePickerModel.showDatePicker) {
                // Min and max are reduced to dates, so their time parts have no effect on which
                // days can be picked.
                val start = datePickerModel.minDate.toLocalDate()
                val end = datePickerModel.maxDate.toLocalDate()
                NbsDatePicker(
                    confirmButtonAction = onPaymentDateChanged,
                    dismissButtonAction = onDismissDatePicker,
                    minDate = start,
                    maxDate = end,
                    dateFormatter = DatePickerDefaults.dateFormatter(
                        selectedDateSkeleton = "MMMEEd"
                    ),
                    initialSelectedDateMillis = datePickerModel.selectedPaymentDate.toEpochMillis(),
                )
            }
        }
    }
}
