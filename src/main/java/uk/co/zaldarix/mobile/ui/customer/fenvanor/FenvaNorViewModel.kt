/*
 * Loads the user's accounts and alert settings, turns them into a list of display items, and
 * publishes loading, saving, success, error or hidden states through a state flow. On creation it
 * starts a one-off load and a long-running collection of notification models. Each emitted model
 * is merged into the shown list only while a Success state is current. Its save-button flag comes
 * from comparing it against the last loaded copy kept in savedNotifications. Saving records
 * per-setting analytics and shows Saving, then either shows an error or hides the screen and goes
 * back after two seconds.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor

import analytics2.AnalyticsTracker
import android.view.View
import androidx.lifecycle.viewModelScope
import app.galvaza.FenvaNorFetcher
import app.galvaza.FenvaNorSaver
import app.galvaza.GetNotificationModelUseCase
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.code
import app.result.data
import app.result.succeeded
import app.support.CmsContentProvider
import app.util2.trackPageView
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.bag.customer.models.ViewAndMaintainNotificationsModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType
import javax.inject.Inject

class FenvaNorViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val cms: CmsContentProvider,
    private val getFenvaNor: FenvaNorFetcher,
    private val analyticsHelper: AnalyticsTracker,
    private val setFenvaNor: FenvaNorSaver,
    private val getNotificationModel: GetNotificationModelUseCase
) : BaseViewModel() {

    /**
     * Success is the only state that carries list items and the save-button flag;
     * mergeNotifications and showDiscardDialog act only while it is current.
     */
    sealed class UiState {
        object Loading : UiState()
        object Saving : UiState()
        /**
         * The flag defaults to false, so a fresh load always starts with saving disabled until a
         * merge finds a difference.
         */
        data class Success(
            val balanceAlertItems: List<FenvaNorAdapter.BalanceAlertItem>,
            val isSaveButtonEnabled: Boolean = false
        ) : UiState()
        /**
         * The code is nullable because a failed fetch may carry no code.
         */
        data class Error(val code: String?, val title: String, val body: String) : UiState()
        object Hidden : UiState()
    }

    /**
     * Starts as Loading so the UI shows progress before the fetch launched in init returns.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)

    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * Baseline for both hasNotificationChanges and trackSettingChanges; only loadFenvaNor assigns
     * it, so a successful save does not update it.
     */
    private var savedNotifications: ViewAndMaintainNotificationsModel? = null

    private fun lookupCms(code: String): String = cms.get(code)

    /**
     * Both calls launch separate coroutines, so completion order depends on the fetch; any model
     * the collector emits before the load publishes Success is dropped by mergeNotifications.
     */
    init {
        loadFenvaNor()
        observeAlertSettings()
    }

    /* Observe notification setting changes and merge them into the list */
    fun observeAlertSettings() {
        // Collection runs until viewModelScope is cancelled; each emission goes through
        // NotificationsCollector, which skips nulls.
        viewModelScope.launch {
            getNotificationModel.getFenvaNor()
                .collect(NotificationsCollector(this@FenvaNorViewModel))
        }
    }

    fun navigateToBalanceAlertType(account: String?, balanceAlertType: BalanceType) {
        val direction = FenvaNorDirections.actionBalanceAlertType(account, balanceAlertType)
        navigator.navigateToNativeDirections(direction)
    }

    fun navigateToStatementAlert(accountNo: String?) {
        val direction = FenvaNorDirections.actionMiniStatementAlert(accountNo)
        navigator.navigateToNativeDirections(direction)
    }

    fun navigateToTermsAndConditions() {
        val directions = FenvaNorDirections.actionTermsAndConditions()
        navigator.navigateToNativeDirections(directions)
    }

    /* Fetch all accounts and notification settings */
    fun loadFenvaNor() {

        viewModelScope.launch {

            val result = getFenvaNor.fetchViewAndMaintainNotifications()

            // A failure starts from the generic title/body pair; codes M242, M243 and M244 swap in
            // their own texts and report to analytics, while any other code keeps the generic pair
            // and is not reported here.
            if (!result.succeeded) {

                var (serverErrorTitle, serverErrorBody) = Pair(lookupCms("BAMSG0125"), lookupCms("BAMSG0228"))

                // Map the error codes to UI message strings
                when (result.code) {
                    "M242" -> {
                        serverErrorTitle = lookupCms("BAMSG0168")
                        serverErrorBody = lookupCms("BAMSG0153")

                        reportError(
                            errorCode = "M242",
                            errorText = serverErrorTitle,
                            errorDescription = "mobile number not registered"
                        )
                    }

                    "M243" -> {
                        serverErrorTitle = lookupCms("BAMSG0169")
                        serverErrorBody = lookupCms("BAMSG0154")

                        reportError(
                            errorCode = "M243",
                            errorText = serverErrorTitle,
                            errorDescription = "No current account"
                        )
                    }

                    "M244" -> {
                        serverErrorTitle = lookupCms("BAMSG0171")
                        serverErrorBody = lookupCms("BAMSG0152")

                        reportError(
                            errorCode = "M244",
                            errorText = serverErrorTitle,
                            errorDescription = "Unable to load settings"
                        )
                    }
                }
                // The raw code is kept, so it can be null when the server gave none.
                mutableState.value = UiState.Error(result.code, serverErrorTitle, serverErrorBody)
            } else {
                // The list holds the info item first, then one account item per notification in
                // server order; mergeNotifications finds the info item by its type to carry it
                // over.
                val balanceAlertItems = mutableListOf<FenvaNorAdapter.BalanceAlertItem>()

                balanceAlertItems.add(
                    FenvaNorAdapter.BalanceAlertItem.BalanceAlertInfoItem(
                        mobileNumber = result.data?.mobileNumber,
                        description = lookupCms("BACT0200"),
                        termsText = lookupCms("BACT0201")
                    )
                )

                // Null data or null notifications leave only the info item in the list.
                balanceAlertItems.addAll(
                    result.data?.notifications?.map { FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem(it) }
                        ?: emptyList()
                )

                // The baseline is stored before Success is published, so later merges compare
                // against this data.
                savedNotifications = result.data

                mutableState.value =
                    UiState.Success(balanceAlertItems = balanceAlertItems)
            }
        }
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * With Success and saving enabled, a confirm dialog appears whose primary button goes back and
     * secondary button does nothing; every other state goes back at once.
     */
    fun showDiscardDialog(bodyText: String, keepEditing: String, discardChanges: String) {
        when (val currentState = state.value) {
            is UiState.Success -> {
                if (currentState.isSaveButtonEnabled) {
                    navigator.showMessage(message = ErrorMessage(
                        isPopUp = true,
                        type = DialogStyle.DialogAnimation.POP02,
                        code = "cancel confirm",
                        "business",
                        "",
                        body = bodyText,
                        secondaryButtonText = keepEditing,
                        secondaryButtonAction = {},
                        primaryButtonText = discardChanges,
                        primaryButtonAction = { navigateBack() }
                    ))
                    // Returning here stops the fall-through to the immediate navigateBack below.
                    return
                }
            }

            else -> {}
        }

        navigateBack()
    }

    fun save(view: View) {

        // In any state other than Success, items is null, so no setting analytics are recorded,
        // but the save request still runs.
        val state = state.value as? UiState.Success

        // mapNotNull drops account items without a model, so this list can be shorter than the
        // saved one; both consumers pair the two lists by position.
        val items = state?.balanceAlertItems
            ?.filterIsInstance<FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem>()
            ?.mapNotNull { accountItem -> accountItem.model }

        trackSettingChanges(
            view,
            savedNotifications?.notifications,
            items
        )

        // Saving is set synchronously before the request starts and is later replaced by Error or
        // Hidden.
        mutableState.value = UiState.Saving

        viewModelScope.launch {

            val result = setFenvaNor.fetchNotifications()

            // Success is judged by a null code rather than the succeeded flag. For example, code
            // M245 gets the generic title and body and is tracked with the description "Unable to
            // process request".
            if (result.code != null) {

                val (serverErrorTitle, serverErrorBody) = when (result.code) {
                    "M240" -> Pair(lookupCms("BAMSG0120"), lookupCms("BAMSG0150"))
                    else -> Pair(lookupCms("BAMSG0125"), lookupCms("BAMSG0228"))
                }

                result.code?.let {
                    reportError(
                        errorCode = it,
                        errorText = serverErrorTitle,
                        errorDescription = serverErrorBody
                    )
                }

                mutableState.value = UiState.Error(
                    code = result.code,
                    title = serverErrorTitle,
                    body = serverErrorBody
                )

            } else {
                // After Hidden, the coroutine waits 2000 ms before going back; if viewModelScope
                // is cancelled during the wait, navigateBack never runs.
                mutableState.value = UiState.Hidden
                delay(2000)
                navigateBack()
            }
        }
    }

    /**
     * Sends an analytics error only for the listed codes and ignores every other code. M009 and
     * M242 to M244 pass the caller's description through, while M240 and M245 replace it with
     * fixed text.
     */
    fun reportError(errorCode: String, errorText: String, errorDescription: String) {

        val errorId = errorCode

        when (errorId) {

            // Profile and settings API errors
            "M009", "M242", "M243", "M244" ->
                analyticsHelper.trackError(
                    stateName = "profile:profileandsettings:communicationsettings:error",
                    errorCategory = "System",
                    errorCode = errorId,
                    errorText = errorText,
                    errorDescription = errorDescription
                )

            "M240" ->
                analyticsHelper.trackError(
                    stateName = "customer:viewandmaintainnotifications:error",
                    errorCategory = "System",
                    errorCode = errorId,
                    errorText = errorText,
                    errorDescription = "Updates failed"
                )

            "M245" ->
                analyticsHelper.trackError(
                    stateName = "customer:viewandmaintainnotifications:error",
                    errorCategory = "System",
                    errorCode = errorId,
                    errorText = errorText,
                    errorDescription = "Unable to process request"
                )
        }
    }

    /**
     * Pairs the two lists by position; zip stops at the shorter list, and a null currentList
     * records nothing. Each account adds three settings, and each setting adds a name, activity
     * and label entry keyed by a running index.
     */
    fun trackSettingChanges(
        view: View,
        currentList: List<NotificationDetailsModel>?,
        newList: List<NotificationDetailsModel>?
    ) {

        val settings = mutableMapOf<String, String>()

        // Save current settings for analytics
        currentList?.zip(newList ?: emptyList())?.forEachIndexed { notificationIndex, (current, updated) ->

            if (updated != null) {

                val accountSettings = listOf(
                    Pair(
                        "When my balance drops below",
                        Pair(
                            current.lowBalanceAlertSubscribed,
                            updated.lowBalanceAlertSubscribed
                        )
                    ),
                    Pair(
                        "When my balance goes above",
                        Pair(
                            current.highBalanceAlertSubscribed,
                            updated.highBalanceAlertSubscribed
                        )
                    ),
                    Pair(
                        "Send me a mini statement",
                        Pair(
                            current.statementAlertSubscribed,
                            updated.statementAlertSubscribed
                        )
                    ),
                )

                // Store all data for one account at a time
                accountSettings.forEachIndexed { settingIndex, (name, current) ->
                    val (oldState, newState) = current
                    // The key suffix is accountIndex * 3 + settingIndex. For example, the second
                    // account (index 1) with the mini statement setting (index 2) gets suffix 1 *
                    // 3 + 2 = 5.
                    val delta = notificationIndex * accountSettings.size

                    settings["nbs_user.nbs_setting_name_${delta + settingIndex}"] = name

                    settings["nbs_user.nbs_setting_state_activity_${delta + settingIndex}"] =
                        when {
                            (oldState == newState) -> "unmodified"
                            // Reached only when the states differ: false to true gives "enable"
                            // and true to false gives "disable". An unchanged true gives
                            // "unmodified" with label "on".
                            newState -> "enable"
                            else -> "disable"
                        }

                    settings["nbs_user.nbs_setting_state_label_${delta + settingIndex}"] =
                        if (newState) "on" else "off"
                }
            }
        }
    }

    /* Analytics */

    fun trackScreenView() {

        analyticsHelper.trackPageView(
            "and:customer:viewandmaintainnotifications"
        )
    }

    /**
     * Rebuilds the list by keeping the existing info item and replacing every account item with
     * the emitted notifications. The save flag is then recomputed against the loaded baseline.
     */
    fun mergeNotifications(notificationModel: ViewAndMaintainNotificationsModel?) {

        val currentState: UiState = state.value

        // Nothing to update unless the list is shown
        if (currentState !is UiState.Success)
            return

        val items = mutableListOf<FenvaNorAdapter.BalanceAlertItem>()

        // Re-add the first item to the list
        currentState.balanceAlertItems
            .filterIsInstance<FenvaNorAdapter.BalanceAlertItem.BalanceAlertInfoItem>()
            .firstOrNull()?.let { items.add(it) }

        // A null model or null notifications removes all account items while keeping the info
        // item.
        items.addAll(
            notificationModel?.notifications?.map { FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem(it) }
                ?: emptyList()
        )

        mutableState.value = UiState.Success(
            items,
            hasNotificationChanges(
                savedNotifications?.notifications,
                notificationModel?.notifications
            )
        )
    }

    /**
     * Compares positionally with equals and ignores any extra entries past the shorter list. A
     * null currentList gives false. For example, saved [A, B] against new [A, B'] gives true, but
     * saved [A] against new [A, C] gives false, so an added account alone does not enable saving.
     */
    fun hasNotificationChanges(
        currentList: List<NotificationDetailsModel>?,
        newList: List<NotificationDetailsModel>?
    ): Boolean {
        return currentList?.zip(newList ?: emptyList())
            ?.any { (current, updated) -> current != updated }
            ?: false
    }
}
