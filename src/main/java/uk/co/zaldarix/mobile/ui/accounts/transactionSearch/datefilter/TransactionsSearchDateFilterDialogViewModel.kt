/*
 * Keeps the from/to dates for a transaction search date filter dialog. It stores raw epoch millis
 * in SavedStateHandle and exposes them as StateFlows snapped to the start or end of the day. The
 * update methods write back into the handle, which then emits again through the mapped flows, and
 * they raise a changed flag that only ever moves to true. It also reads a minimum past date and an
 * account-age flag from the handle, and logs an analytics state for the account type.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionSearch.datefilter

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.usecases.AccountTypeResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.time.Instant
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.endOfDay
import app.util2.startOfDay
import app.util2.stateInWithNull
import app.util2.toEpochMillis
import app.util2.trackState

@HiltViewModel
class TransactionsSearchDateFilterDialogViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val analyticsHelper: AnalyticsTracker,
    val getAccountTypeAnalytics: AccountTypeResolver
) : BaseViewModel() {
    // Fallback used when no minimum past date was passed in
    private val noDateMillis: Long = -1L

    /**
     * Stays null until a date is stored, and snapping to start of day lets updateFromDate treat
     * two times on the same day as equal.
     */
    val fromDate = savedStateHandle.getStateFlow("fromDate", null as Long?)
        .map {
            it?.let(Instant::ofEpochMilli)
                ?.startOfDay()
                ?.toEpochMillis()
        }
        .stateInWithNull(viewModelScope)
    val toDate = savedStateHandle.getStateFlow("toDate", null as Long?)
        .map {
            it?.let(Instant::ofEpochMilli)
                ?.endOfDay()
                ?.toEpochMillis()
        }
        .stateInWithNull(viewModelScope)

    /**
     * When no minimum is supplied, -1 ms (just before the epoch) is snapped to the start of its
     * day.
     */
    val minPastDate = Instant.ofEpochMilli(savedStateHandle.get<Long>("minPastDate") ?: noDateMillis)
        .startOfDay()
        .toEpochMillis()

    val accountYoungerThan15Months: Boolean = savedStateHandle.get<Boolean>("isAccountYoungerThan15Months") ?: false

    /**
     * Set to true on the first real change and never reset in this class.
     */
    private val dateChangedState = MutableStateFlow(false)
    val dateChanged: StateFlow<Boolean> = dateChangedState.asStateFlow()

    fun updateFromDate(date: Long) {
        val fromDate = Instant.ofEpochMilli(date).startOfDay().toEpochMillis()
        val originalFromDate = this.fromDate.value

        // Compares normalised values, so picking 09:00 and then 17:00 on the same day gives the
        // same millis and writes nothing.
        if (originalFromDate == null || fromDate != originalFromDate) {
            dateChangedState.value = true
            savedStateHandle["fromDate"] = fromDate
        }
    }

    fun updateToDate(date: Long) {
        // Ending at end of day keeps the whole selected day inside the range.
        val toDate = Instant.ofEpochMilli(date).endOfDay().toEpochMillis()
        val originalToDate = this.toDate.value

        if (originalToDate == null || toDate != originalToDate) {
            dateChangedState.value = true
            savedStateHandle["toDate"] = toDate
        }
    }

    fun logAccountType() {
        // Nothing is logged when no account index is stored or the resolver returns null.
        viewModelScope.launch {
            savedStateHandle.get<Int>("accountIndex")?.let { accountIndex ->
                getAccountTypeAnalytics.getAccountType(accountIndex)?.let { accountType ->
                    analyticsHelper.trackState("dates:$accountType")
                }
            }
        }
    }
}
