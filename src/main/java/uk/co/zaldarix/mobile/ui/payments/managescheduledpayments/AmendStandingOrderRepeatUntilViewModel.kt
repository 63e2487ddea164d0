/*
 * Runs a screen where the user chooses whether an amended standing order repeats until a final
 * payment date, and picks that date. On construction it loads the order being amended from
 * GetAmendStandingOrderUseCase and fills a StateFlow of UiState from it. The UI then changes that
 * state through the public methods. submitFinalPayment writes the choice through AmendFinalPayment
 * and pops the back stack. The earliest pickable date comes from the regularPaymentDate
 * saved-state argument.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.SavedStateHandle
import app.payments.mapper.endOptions
import app.payments.models.AmendStandingOrderModel
import app.util2.DateFormatter
import app.util3.nextPaymentDate
import navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.time.LocalDateTime
import payments2.AmendFinalPayment
import payments2.GetAmendStandingOrderUseCase
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

internal class AmendStandingOrderRepeatUntilViewModel @Inject constructor(
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase,
    private val updateAmendStandingOrderFinalPayment: AmendFinalPayment,
    private val navigator: Navigator,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * A missing argument falls back to 0L, which calculateMinDate still converts into a date.
     */
    private val regularPaymentDate: Long = state["regularPaymentDate"] ?: 0L


    data class UiState(
        val repeatUntil: String? = null,
        val finalPaymentDate: String? = null,
        val isDatePickerVisible: Boolean = false,
        val selectedFinalPaymentDate: LocalDateTime? = null,
        val displayedFinalPaymentDate: LocalDateTime? = null,
        val minDate: LocalDateTime = LocalDateTime.now(),
        val maxDate: LocalDateTime = DateFormatter.truncateToDay(LocalDateTime.now()).plusYears(50)
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Assigned only when the use case returns a model, so submitFinalPayment checks isInitialized
     * before reading it.
     */
    private lateinit var amendStandingOrder: AmendStandingOrderModel

    init {
        loadAmendStandingOrder()
    }

    private fun loadAmendStandingOrder() {
        getAmendStandingOrder.getAmendStandingOrder()?.let { amendStandingOrder ->
            this.amendStandingOrder = amendStandingOrder
            applyAmendStandingOrder(amendStandingOrder)
        }
    }

    private fun applyAmendStandingOrder(amendStandingOrder: AmendStandingOrderModel) {
        val finalPaymentDate = amendStandingOrder.finalPaymentDate
        // Only a date that DateFormatter.isAfterToday accepts counts as a final date; otherwise
        // the screen behaves as if none were set.
        val hasFinalPaymentDate = finalPaymentDate != null && DateFormatter.isAfterToday(finalPaymentDate)
        val minDate = calculateMinDate(amendStandingOrder)

        _uiState.update {
            it.copy(
                repeatUntil = if (hasFinalPaymentDate) {
                    // Index 1 is the option that submitFinalPayment treats as sending a final
                    // date; index 0 covers every other case.
                    endOptions[1]
                } else {
                    endOptions[0]
                },
                finalPaymentDate = if (finalPaymentDate != null && hasFinalPaymentDate) {
                    DateFormatter.formatLongDateText(finalPaymentDate)
                } else {
                    "Choose a date"
                },
                selectedFinalPaymentDate = if (finalPaymentDate != null && hasFinalPaymentDate) {
                    finalPaymentDate
                } else {
                    null
                },
                displayedFinalPaymentDate = if (finalPaymentDate != null && hasFinalPaymentDate) {
                    finalPaymentDate
                } else {
                    minDate
                },
                minDate = minDate
            )
        }
    }

    fun updateRepeatUntil(repeatUntil: String) {
        _uiState.update { it.copy(repeatUntil = repeatUntil) }
    }

    fun showDatePicker() {
        _uiState.update { it.copy(isDatePickerVisible = true) }
    }

    fun hideDatePicker() {
        _uiState.update { it.copy(isDatePickerVisible = false) }
    }

    fun onDateSelected(date: LocalDateTime?) {
        // A null date leaves the state untouched, including the picker's visibility.
        date?.let {
            _uiState.update { currentState ->
                currentState.copy(
                    selectedFinalPaymentDate = date,
                    finalPaymentDate = DateFormatter.formatLongDateText(date),
                    isDatePickerVisible = false,
                    displayedFinalPaymentDate = date
                )
            }
        }
    }

    // The earliest selectable final payment date is the day after the base payment date.
    private fun calculateMinDate(amendStandingOrder: AmendStandingOrderModel): LocalDateTime {
        // When amending the first payment, the saved date is first moved on with nextPaymentDate
        // for the order's frequency. Otherwise it is used as is. For example, a saved date of 10
        // March not on the first payment gives 11 March.
        val minDate = if (amendStandingOrder.isAmendingFirstPayment) {
            val baseDate = DateFormatter.fromEpochMillis(regularPaymentDate)
            baseDate.nextPaymentDate(amendStandingOrder.paymentFrequency)
        } else {
            DateFormatter.fromEpochMillis(regularPaymentDate)
        }
        return minDate.plusDays(1)
    }

    fun submitFinalPayment() {
        if (_uiState.value.repeatUntil == endOptions[1]) {
            // If no date is selected or the model never loaded, nothing is written, but navigation
            // still happens.
            _uiState.value.selectedFinalPaymentDate?.takeIf { ::amendStandingOrder.isInitialized }?.let {
                updateAmendStandingOrderFinalPayment.amendFinalPayment(
                    if (amendStandingOrder.finalPaymentAmount > 0) {
                        amendStandingOrder.finalPaymentAmount
                    } else {
                        amendStandingOrder.regularPaymentAmount
                    }, it
                )
            }
        } else {
            // Any option other than index 1 clears the final payment, sending 0.0 with a null
            // date.
            updateAmendStandingOrderFinalPayment.amendFinalPayment(0.0, null)
        }
        // Runs on every path, so the screen closes whether or not anything was written.
        navigator.popBackStack()
    }
}
