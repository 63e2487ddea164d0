/*
 * Holds the repeat-until screen state in one StateFlow. At construction it reads the first payment
 * date, any existing repeat-until date and the frequency from SavedStateHandle, then derives the
 * initial option, the preselected date and the allowed date range. After that, the fragment's
 * setRepeatUntil and setFinalPaymentDate calls change single fields. The injected Clock supplies
 * "now", so the range can be computed against a fixed time.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment

import androidx.lifecycle.SavedStateHandle
import app.payments.mapper.endOptions
import app.util2.DateFormatter
import app.util2.toEpochMillis
import app.util3.nextPaymentDate
import java.time.Clock
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class RepeatUntilViewModel @Inject constructor(
  private val clock: Clock,
  state: SavedStateHandle
) : BaseViewModel() {
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A missing argument becomes 0, which updateDateRange treats as "not provided".
     */
    private val firstPaymentDate: Long = state.get<Long>("firstPaymentDate") ?: 0L
    private val repeatUntilValue: Long = state.get<Long>("repeatUntilValue") ?: 0L
    private val paymentFrequency: PaymentFrequency = state.get<PaymentFrequency>("paymentFrequency") ?: PaymentFrequency.Monthly

    data class UiState(
      val repeatUntil: String? = null,
      val selectedFinalPaymentDate: Long? = null,
      val minDate: Long? = null,
      val maxDate: Long? = null
    )

    init {
        /**
         * Property initializers and init blocks run in declaration order, so this block must stay
         * below _uiState and the three argument fields it reads.
         */
        updateDateRange()
    }

    fun setRepeatUntil(repeatUntil: String) {
        _uiState.update { it.copy(repeatUntil = repeatUntil) }
    }

    fun setFinalPaymentDate(date: Long) {
        _uiState.update { it.copy(selectedFinalPaymentDate = date) }
    }

    fun updateDateRange() {
        _uiState.update {
            // A positive saved repeat-until value selects endOptions[1] and preselects that date.
            // Otherwise endOptions[0] is selected and no date is preselected.
            val repeatUntil =
                if (repeatUntilValue > 0) {
                    endOptions[1]
                } else {
                    endOptions[0]
                }

            val selectedFinalPaymentDate =
                if (repeatUntilValue > 0) {
                    repeatUntilValue
                } else {
                    null
                }

            // With a first payment date, the earliest final date is one day after the next payment
            // date computed from it and the frequency. Without one, it is one day after the
            // current day.
            val minDate =
                if (firstPaymentDate > 0) {
            DateFormatter
              .fromEpochMillis(
                firstPaymentDate
              ).nextPaymentDate(
                paymentFrequency
              ).plusDays(
                1
              ).toEpochMillis()
          } else {
            DateFormatter
              .truncateToDay(LocalDateTime.now(clock))
              .plusDays(1)
              .toEpochMillis()
        }

        // The upper bound is fifty years from today and does not depend on the first payment date.
        val maxDate =
          DateFormatter
            .truncateToDay(
              LocalDateTime
                .now(clock)
            ).plusYears(50)
            .toEpochMillis()

            // Overwrites repeatUntil and selectedFinalPaymentDate with the values from the
            // arguments, so calling this again would discard the user's selections.
            it.copy(
              repeatUntil = repeatUntil,
              selectedFinalPaymentDate = selectedFinalPaymentDate,
              minDate = minDate,
              maxDate = maxDate
            )
        }
    }
}
