package uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import app.galvaza.BalanceAlertAccountMapper
import app.galvaza.UpdateNotificationsModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.util3.DialogStyle
import app.util3.ErrorMessage
import analytics2.AnalyticsTracker
import app.util2.trackPageView as trackScreenState
import co.uk.Nationwide.Mobile.R
import java.math.BigDecimal
import uk.co.zaldarix.mobile.domain.customer.models.AccountDataResult
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType
import javax.inject.Inject

/**
 * The view model backs one screen that edits either the low or the high balance alert for a single
 * account. The type and account number are taken from the saved state.
 */
class BalanceAlertTypeViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val setAccountData: BalanceAlertAccountMapper,
    state: SavedStateHandle,
    private val updateNotificationsModel: UpdateNotificationsModel,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * This is assigned in loadAccountData during init. updateDirtyState, hasUnsavedChanges and the
     * validation all read it.
     */
    private lateinit var accountDataResult: AccountDataResult
    /**
     * Without a saved "balanceType" the screen uses the low balance alert. The low balance labels
     * set here are replaced by applyTypeLabels once the data loads.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            state.get<BalanceType>("balanceType") ?: BalanceType.LOW_BALANCE,
            false,
            null,
            false,
            "",
            LOW_BALANCE_TOOL_TITLE,
            LOW_BALANCE_TOOL_TITLE,
            LOW_BALANCE_ALERT_HINT,
            LOW_BALANCE_TEXT_FIELD_LABEL,
            LOW_BALANCE_ALERT_TEXT
        )
    )
    val uiState: StateFlow<UiState>
        get() = _uiState.asStateFlow()
    private val accountNo = state.get<String>("accountNo")

    /**
     * A null errorMessage means no error is shown. The content description reuses the toolbar
     * title resource.
     */
    data class UiState(
        val balanceType: BalanceType,
        val saveButtonEnabled: Boolean,
        @StringRes val errorMessage: Int?,
        val balanceAlertSwitchChecked: Boolean,
        val balanceValue: String,
        @StringRes val toolbarTitle: Int,
        @StringRes val toolbarContentDescription: Int,
        @StringRes val balanceAlertText: Int,
        @StringRes val balanceAlertTextFieldLabel: Int,
        @StringRes val balanceAlertSwitchText: Int
    )

    /**
     * This must stay below the property initialisers: loadAccountData reads accountNo and the
     * state flow, which are still null before those lines run.
     */
    init {
        loadAccountData()
        trackScreenView()
    }

    /**
     * The tracked screen name depends on the balance type read at creation.
     */
    private fun trackScreenView() {
        when (_uiState.value.balanceType) {
            BalanceType.LOW_BALANCE -> {
                analyticsHelper.trackScreenState("customer:viewandmaintainnotifications:lowbalancealert")
            }

            BalanceType.HIGH_BALANCE -> {
                analyticsHelper.trackScreenState("customer:viewandmaintainnotifications:highbalancealert")
            }
        }
    }

    /**
     * This sets only the message and leaves the rest of the state unchanged. It always returns
     * false.
     */
    private fun showError(@StringRes errorMessage: Int): Boolean {
        _uiState.value = _uiState.value.copy(errorMessage = errorMessage)
        return false
    }

    fun onAmountChanged(amount: String) {
        _uiState.value = _uiState.value.copy(
            balanceValue = amount
        )
        updateDirtyState()
    }

    fun onSubscriptionChanged(subscribed: Boolean) {
        _uiState.value = _uiState.value.copy(
            balanceAlertSwitchChecked = subscribed
        )
        updateDirtyState()
    }

    /**
     * This runs after every edit, so the save button always reflects the current text and switch
     * against the loaded values.
     */
    private fun updateDirtyState() {
        val amount = _uiState.value.balanceValue
        val subscribed = _uiState.value.balanceAlertSwitchChecked
        val initialSwitch = accountDataResult.initialToggleState
        val initialValue = accountDataResult.initialAmountValue
        val hasChanges = isChanged(
            isSubscribed = subscribed,
            initialValue = initialValue,
            currentAmount = amount,
            initialToggleState = initialSwitch
        )
        _uiState.value = _uiState.value.copy(saveButtonEnabled = hasChanges)
    }

    /**
     * Sanitises the amount by removing any characters which are not digits 0-9 or '-'.
     *
     * @param input The amount to sanitise
     */
    fun sanitiseAmount(input: String): String {
        // The decimal point is removed, so "12.50" becomes "1250". A '-' is kept wherever it
        // appears, so "1-2" is returned unchanged.
        val allowedCharacters = "0123456789-"
        return input.filter { it in allowedCharacters }
    }

    /**
     * Applies the labels for the balance alert type based on the balanceType.
     */
    private fun applyTypeLabels() {
        when (_uiState.value.balanceType) {
            BalanceType.LOW_BALANCE -> {
                _uiState.value = _uiState.value.copy(
                    toolbarTitle = LOW_BALANCE_TOOL_TITLE,
                    toolbarContentDescription = LOW_BALANCE_TOOL_TITLE,
                    balanceAlertText = LOW_BALANCE_ALERT_HINT,
                    balanceAlertTextFieldLabel = LOW_BALANCE_TEXT_FIELD_LABEL,
                    balanceAlertSwitchText = LOW_BALANCE_ALERT_TEXT
                )
            }

            BalanceType.HIGH_BALANCE -> {
                _uiState.value = _uiState.value.copy(
                    toolbarTitle = HIGH_BALANCE_TOOLBAR_TITLE,
                    toolbarContentDescription = HIGH_BALANCE_TOOLBAR_TITLE,
                    balanceAlertText = HIGH_BALANCE_ALERT_HINT,
                    balanceAlertTextFieldLabel = HIGH_BALANCE_TEXT_FIELD_LABEL,
                    balanceAlertSwitchText = HIGH_BALANCE_ALERT_TEXT
                )
            }
        }
    }

    /** Determines if there have been any changes to the balance alert toggle or amount value.
     *
     * @param isSubscribed True if the alert is subscribed and false if not.
     * @param initialValue The initial amount value
     * @param currentAmount The current amount value
     * @param initialToggleState The initial toggle state
     *
     * @return True if the alert has been switched off from its initial state, or if the alert is
     * in use and the amount is a valid number that differs from the initial value.
     */
    private fun isChanged(
        isSubscribed: Boolean?,
        initialValue: String?,
        currentAmount: String?,
        initialToggleState: Boolean?
    ): Boolean {
        // Amount text is compared as written, so "100.0" against an initial "100" counts as a
        // change, while empty or non-numeric text such as "abc" never does. Switching the alert on
        // while leaving the amount at its initial value does not enable saving by itself.
        val valueChanged = isSubscribed == true &&
                (!currentAmount.isNullOrEmpty() && currentAmount != initialValue) &&
                currentAmount?.toBigDecimalOrNull() != null
        val toggleChanged = isSubscribed == false && initialToggleState != isSubscribed
        return valueChanged || toggleChanged
    }

    /**
     * Determines if there have been any changes that require showing the cancel confirmation
     * dialog.
     */
    private fun hasUnsavedChanges(): Boolean {
        // This compares the raw text with no numeric check, so any edit, even one that would not
        // enable saving, brings up the confirmation dialog. A null initial amount is treated as
        // "".
        return (_uiState.value.balanceAlertSwitchChecked != (accountDataResult.initialToggleState ?: false) ||
                _uiState.value.balanceValue != accountDataResult.initialAmountValue.orEmpty())
    }

    /**
     * Requests exit from the screen, showing a confirmation dialog if there are any unsaved changes.
     */
    fun requestExit(
        bodyText: String,
        primaryLabel: String,
        secondaryLabel: String
    ) {
        if (hasUnsavedChanges()) {
            showCancelConfirmDialog(
                bodyText,
                primaryLabel,
                secondaryLabel
            )
        } else {
            navigateBack()
        }
    }

    /**
     * Loads the balance account data for this screen.
     */
    private fun loadAccountData() {
        // The switch defaults to off and the amount to "" when the loaded result has no initial
        // values.
        accountDataResult = setAccountData.getAccountDataResult(
            accountNo = accountNo,
            balanceType = _uiState.value.balanceType
        )
        applyTypeLabels()

        _uiState.value = _uiState.value.copy(
            balanceAlertSwitchChecked = accountDataResult.initialToggleState ?: false,
            balanceValue = accountDataResult.initialAmountValue ?: ""
        )

    }

    /**
     * Determines if the changes can be saved, validating the amount when the alert is switched on.
     *
     * @return True if the changes can be saved.
     * */
    private fun canSave(): Boolean {
        // With the alert switched off, no amount checks run and saving always proceeds.
        if (!_uiState.value.balanceAlertSwitchChecked) {
            return true
        }

        val balanceValueValid = hasAmount()

        val isValidAmount = validateAmount()

        if (balanceValueValid && isValidAmount) {
            updateDirtyState()
        }
        return balanceValueValid && isValidAmount
    }

    /**
     * Determines if there is an amount entered or not
     */

    private fun hasAmount(): Boolean {
        return _uiState.value.balanceValue.isNotEmpty()
    }

    /**
     * Validates the amount entered for the balance alert against the opposite balance alert amount
     * if it is active.
     */
    @SuppressWarnings("ReturnCount")
    private fun validateAmount(): Boolean {
        // The previous error is cleared first, so a message from an earlier failed attempt does
        // not remain after a valid save.
        _uiState.value = _uiState.value.copy(
            errorMessage = null
        )
        // Empty or unparseable text is compared as zero, so "" is checked against the opposite
        // alert as 0.
        val amount = _uiState.value.balanceValue.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val amountString = _uiState.value.balanceValue

        when (_uiState.value.balanceType) {
            BalanceType.LOW_BALANCE -> {
                // The length counts every character, including a leading '-', so "-12345678"
                // passes and "1234567890" fails.
                if (amountString.length > 9) {
                    showError(BALANCE_ALERT_BALANCE_CHAR_ERROR)
                    return false
                }
                // The low amount must be strictly below an active high alert value. With a high
                // value of 500, 500 is rejected and 499 is accepted.
                if (accountDataResult.accountData?.highBalanceAlertSubscribed == true) {
                    val highBalanceAlertValue = accountDataResult.accountData?.highBalanceAlertValue
                    val highBalanceAlertValueBigDecimal = highBalanceAlertValue?.let {
                        BigDecimal.valueOf(
                            it.toLong()
                        )
                    }
                    if (highBalanceAlertValueBigDecimal != null && amount >= highBalanceAlertValueBigDecimal) {
                        showError(LOW_BALANCE_EXCEED_ERROR)
                        return false
                    }
                }
            }

            BalanceType.HIGH_BALANCE -> {
                if (amountString.length > 9) {
                    showError(BALANCE_ALERT_BALANCE_CHAR_ERROR)
                    return false
                }
                if (accountDataResult.accountData?.lowBalanceAlertSubscribed == true) {
                    val lowBalanceAlertValue = accountDataResult.accountData?.lowBalanceAlertValue
                    val lowBalanceAlertValueBigDecimal =
                        lowBalanceAlertValue?.let { BigDecimal.valueOf(it.toLong()) }
                    // The high amount must be strictly above an active low alert value. With a low
                    // value of 100, 100 is rejected and 101 is accepted.
                    if (amount <= lowBalanceAlertValueBigDecimal) {
                        showError(LOW_BALANCE_EXCEED_ERROR)
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Sets the alert value and subscription for the selected balance type and passes the updated
     * details to the notifications model.
     */
    private fun saveNotificationDetails() {
        // The amount is stored with toIntOrNull, so empty text or text that does not fit an Int is
        // saved as a null alert value.
        val updatedAccountData = when (_uiState.value.balanceType) {
            BalanceType.LOW_BALANCE -> {
                accountDataResult.accountData?.copy(
                    lowBalanceAlertValue = _uiState.value.balanceValue.toIntOrNull(),
                    lowBalanceAlertSubscribed = _uiState.value.balanceAlertSwitchChecked
                )
            }

            BalanceType.HIGH_BALANCE -> {
                accountDataResult.accountData?.copy(
                    highBalanceAlertValue = _uiState.value.balanceValue.toIntOrNull(),
                    highBalanceAlertSubscribed = _uiState.value.balanceAlertSwitchChecked
                )
            }
        }

        // When the loaded result has no account data, nothing is sent to the notifications model.
        updatedAccountData?.let { notificationDetails ->
            updateNotificationsModel.dismissNotification(notificationDetails)
        }
    }

    /**
     * Shows the cancel confirmation dialog
     *
     * @param bodyText The text to show in the body of the dialog
     * @param primaryButtonText The text for the primary button
     * @param negativeButtonText The text for the negative button
     */
    private fun showCancelConfirmDialog(
        bodyText: String,
        primaryButtonText: String,
        negativeButtonText: String,
    ) {

        // The dialog has an empty title. Only the secondary button leaves the screen, and the
        // primary button runs no navigation.
        navigator.showMessage(
            ErrorMessage(
                isPopUp = true,
                type = DialogStyle.DialogAnimation.POP02,
                code = "cancel confirm",
                category = "business",
                title = "",
                body = bodyText,
                primaryButtonText = primaryButtonText,
                primaryButtonAction = { onDialogDismissed(it) },
                secondaryButtonText = negativeButtonText,
                secondaryButtonAction = { onDialogConfirmed(this, it) }
            )
        )
    }

    /**
     * Handles the dialog dismissal event.
     */
    fun onDialogDismissed(mainActivity: MainActivity) {
    }

    /**
     * Handles the dialog confirmation event.
     */
    fun onDialogConfirmed(model: BalanceAlertTypeViewModel, mainActivity: MainActivity) {
        model.navigateBack()
    }

    private fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * Saves the changes made to the balance alert and navigates back if the settings are valid.
     */
    fun saveChanges() {
        if (canSave()) {
            // Turning the alert off clears the amount, so the saved alert value becomes null.
            if (!uiState.value.balanceAlertSwitchChecked) {
                _uiState.value = _uiState.value.copy(
                    balanceValue = ""
                )
            }
            saveNotificationDetails()
            navigateBack()
        }
    }

    private companion object {

        // Title bar labels
        @StringRes
        val LOW_BALANCE_TOOL_TITLE = R.string.balance_alerts_low_balance_alert_title
        @StringRes
        val HIGH_BALANCE_TOOLBAR_TITLE = R.string.balance_alerts_high_balance_alert_title

        //Text Field Labels
        @StringRes
        val LOW_BALANCE_TEXT_FIELD_LABEL = R.string.balance_alerts_low_balance_amount
        @StringRes
        val HIGH_BALANCE_TEXT_FIELD_LABEL = R.string.balance_alerts_high_balance_amount

        // Texts
        @StringRes
        val LOW_BALANCE_ALERT_TEXT = R.string.balance_alerts_low_balance_alert_title
        @StringRes
        val HIGH_BALANCE_ALERT_TEXT = R.string.balance_alerts_high_balance_alert_title
        @StringRes
        val LOW_BALANCE_ALERT_HINT = R.string.balance_alert_low_balance_alert
        @StringRes
        val HIGH_BALANCE_ALERT_HINT = R.string.balance_alert_high_balance_alert

        // Error messages
        @StringRes
        val BALANCE_ALERT_BALANCE_CHAR_ERROR = R.string.balance_alert_balance_character_error
        @StringRes
        val LOW_BALANCE_EXCEED_ERROR = R.string.balance_alert_low_balance_exceed
    }
}
