/*
 * Backs a screen for editing one account's mini statement alert. At construction it looks up the
 * account's notification details and copies them into a UiState flow; the toggle, frequency and
 * day handlers then change that state. After each change, updateSaveEnabled compares the state
 * with the loaded details to decide whether saving is allowed. Saving writes the state onto a copy
 * of the details and passes it to the update model, then pops back. Closing with unsaved changes
 * shows a confirmation dialog instead. savedOffset keeps the last picked day so that resolveOffset
 * can restore it when the frequency changes.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import app.galvaza.FenvaNorLookup
import app.galvaza.UpdateNotificationsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.util2.trackScreen
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.util3.ordinal
import uk.co.zaldarix.mobile.bag.customer.enums.StatementFrequency
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class MiniStatementAlertViewModel @Inject constructor(
    private val navigator: Navigator2,
    state: SavedStateHandle,
    private val setInitialMiniStatementAlert: FenvaNorLookup,
    private val updateNotificationsModel: UpdateNotificationsModel,
    private val analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Read from the saved state; when absent, no lookup happens and notificationDetails stays
     * null.
     */
    private val accountNo: String? = state["accountNo"]

    data class UiState(
        val saveButtonEnabled: Boolean,
        val statementAlertSwitchChecked: Boolean,
        val offset: Int,
        val frequency: StatementFrequency,
        val isMonthly: Boolean
    )

    /**
     * Null when there is no account number or the lookup finds nothing; then save persists nothing
     * and hasUnsavedChanges is always true.
     */
    private var notificationDetails: NotificationDetailsModel? = null

    /**
     * An offset of -1 means no day is selected; weekdays use 1 to 7 and month days 1 to 31.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            saveButtonEnabled = false,
            statementAlertSwitchChecked = false,
            offset = -1,
            frequency = StatementFrequency.Weekly,
            isMonthly = false
        )
    )
    val uiState: StateFlow<UiState>
        get() = _uiState.asStateFlow()

    /**
     * Updated only by the day pickers, so it survives a frequency switch that clears the visible
     * offset.
     */
    private var savedOffset: Int = -1

    init {
        loadInitialState()
        trackScreenView()
    }

    private fun loadInitialState() {
        notificationDetails = accountNo?.let { setInitialMiniStatementAlert.findNotificationByAccount(it) }
        // Missing details fall back to unsubscribed, no day and weekly.
        _uiState.value = _uiState.value.copy(
            statementAlertSwitchChecked = notificationDetails?.statementAlertSubscribed ?: false,
            offset = notificationDetails?.statementAlertOffset ?: -1,
            frequency = notificationDetails?.statementAlertFrequency ?: StatementFrequency.Weekly,
            isMonthly = notificationDetails?.statementAlertFrequency == StatementFrequency.Monthly
        )
        savedOffset = notificationDetails?.statementAlertOffset ?: -1
    }

    private fun trackScreenView() {
        analyticsHelper.trackScreen("customer:viewandmaintainnotifications:ministatementalert")
    }

    fun onStatementAlertToggled(subscribed: Boolean) {
        _uiState.value = _uiState.value.copy(statementAlertSwitchChecked = subscribed)
        // Runs last so the save rule sees the toggle that was just written.
        updateSaveEnabled()
    }

    fun onFrequencySelected(isMonthly: Boolean) {
        val updateFrequency = if (isMonthly) StatementFrequency.Monthly else StatementFrequency.Weekly
        _uiState.value = _uiState.value.copy(
            frequency = updateFrequency,
            isMonthly = isMonthly,
            offset = resolveOffset(updateFrequency, isMonthly)
        )
        updateSaveEnabled()
    }

    // Clears the selected day when it does not carry over to the newly selected frequency.
    fun resolveOffset(updateFrequency: StatementFrequency, isMonthly: Boolean): Int =
        if (updateFrequency != notificationDetails?.statementAlertFrequency && savedOffset == -1 ||
            _uiState.value.isMonthly != isMonthly && _uiState.value.offset != -1
        ) {
            -1
        } else {
            // Example: loaded weekly with day 3, and the user switches to monthly; the monthly
            // flag changes while the offset is 3, so the result is -1. Switching back to weekly
            // matches the stored frequency and the offset is -1, so savedOffset 3 comes back.
            savedOffset
        }

    fun onMonthDaySelected(offset: Int?) {
        // Picks made while weekly is selected are ignored, but the save rule is still recomputed.
        if (_uiState.value.frequency == StatementFrequency.Monthly) {
            _uiState.value = _uiState.value.copy(offset = offset ?: -1)
            savedOffset = offset ?: -1
        }
        updateSaveEnabled()
    }

    fun onWeekdaySelected(checkedId: Int?) {
        // Monday maps to 1 and Sunday to 7; a null or unknown id clears the selection to -1.
        val offset = when (checkedId) {
            R.id.rb_monday -> 1
            R.id.rb_tuesday -> 2
            R.id.rb_wednesday -> 3
            R.id.rb_thursday -> 4
            R.id.rb_friday -> 5
            R.id.rb_saturday -> 6
            R.id.rb_sunday -> 7
            else -> -1
        }
        if (_uiState.value.frequency == StatementFrequency.Weekly) {
            _uiState.value = _uiState.value.copy(offset = offset)
            savedOffset = offset
        }
        updateSaveEnabled()
    }

    private fun updateSaveEnabled() {
        val state = _uiState.value

        _uiState.value = _uiState.value.copy(
            saveButtonEnabled = when {
                // Example: loaded weekly day 3 and subscribed; picking day 5 with the switch on
                // enables save, while picking 3 again does not.
                state.offset != -1 && state.statementAlertSwitchChecked &&
                    (
                        state.offset != notificationDetails?.statementAlertOffset ||
                            state.frequency != notificationDetails?.statementAlertFrequency
                        ) -> true

                // With the switch off, save depends only on whether the loaded subscription
                // differs; with no loaded details, null differs from false, so save is enabled.
                !state.statementAlertSwitchChecked -> notificationDetails?.statementAlertSubscribed != state.statementAlertSwitchChecked

                else -> false
            }
        )
    }

    /**
     * The settings are written before navigating away, so the state is still intact when it is
     * copied.
     */
    fun save() {
        saveNotificationSettings()
        navigateBack()
    }

    /**
     * Any offset from 1 to 7 passes, including a month day in that range.
     */
    fun selectedWeekday(): Int =
        when (_uiState.value.offset) {
            in 1..7 -> _uiState.value.offset
            else -> -1
        }

    fun selectedMonthDay(): Int =
        when (_uiState.value.offset) {
            in 1..31 -> _uiState.value.offset
            else -> -1
        }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun buildMonthDayLabels(): Array<String> {
        // Index i holds the label for day i + 1, which matches the month-day offset.
        return Array(31) { index -> (index + 1).ordinal() + " of each month" }
    }

    fun onCloseRequested(bodyText: String, primaryLabel: String, secondaryLabel: String) {
        if (hasUnsavedChanges()) {
            showConfirmDialog(bodyText, primaryLabel, secondaryLabel)
        } else {
            navigateBack()
        }
    }

    private fun saveNotificationSettings() {
        // Turning the alert off resets the stored frequency to weekly and the offset to -1,
        // whatever was picked.
        val updatedNotificationDetails = notificationDetails?.copy(
            statementAlertSubscribed = _uiState.value.statementAlertSwitchChecked,
            statementAlertFrequency = if (_uiState.value.statementAlertSwitchChecked)
                _uiState.value.frequency else StatementFrequency.Weekly,
            statementAlertOffset = if (_uiState.value.statementAlertSwitchChecked)
                _uiState.value.offset else -1
        )
        if (updatedNotificationDetails != null) {
            updateNotificationsModel.dismissNotification(updatedNotificationDetails)
        }
    }

    /**
     * Because && binds tighter than ||, the offset and frequency are compared only when the loaded
     * value is non-null.
     */
    private fun hasUnsavedChanges(): Boolean =
        notificationDetails == null ||
            _uiState.value.statementAlertSwitchChecked != notificationDetails?.statementAlertSubscribed ||
            notificationDetails?.statementAlertOffset != null &&
            _uiState.value.offset != notificationDetails?.statementAlertOffset ||
            notificationDetails?.statementAlertFrequency != null &&
            _uiState.value.frequency != notificationDetails?.statementAlertFrequency

    private fun showConfirmDialog(bodyText: String, primaryLabel: String, secondaryLabel: String) {
        // The secondary button discards the edits by leaving the screen; the primary button runs
        // dismissDialog.
        navigator.showMessage(
            ErrorMessage(
                code = "cancel confirm",
                title = "",
                body = bodyText,
                isPopUp = true,
                primaryButtonText = primaryLabel,
                primaryButtonAction = { dismissDialog() },
                secondaryButtonText = secondaryLabel,
                secondaryButtonAction = { onDiscardConfirmed() },
                type = DialogStyle.DialogAnimation.POP02,
                category = "business"
            )
        )
    }

    private fun dismissDialog() {
    }

    private fun onDiscardConfirmed() {
        // Leaves without calling saveNotificationSettings, so the edits are dropped.
        navigateBack()
    }
}
