/*
 * Drives a screen where the user manages the overdraft on one account, picked by an index from
 * saved state. Overdraft settings are loaded into accountState, and uiState combines them with the
 * open dialog and a refresh flag. Each time one of those inputs changes, the account is fetched
 * again and Loading, Reload, NoInternet, UnsupportedAccount or Success is emitted. A Success state
 * holds click handlers that record an analytics event and then either open an information dialog
 * through dialogState or pick a journey type before navigating to the Before You Apply screen.
 * Whenever dialogState is set or cleared, uiState is rebuilt, so the dialog appears or disappears.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.account.ui.OverdraftAction
import app.account.ui.OverdraftType
import analytics2.AnalyticsTracker
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.usecases.AccountByIndexUseCase
import app.usecases.AccountOverdraftUseCase
import app.usecases.OverdraftAmountCalculator
import app.usecases.OverdraftJourneySelector
import app.usecases.OverdraftMessageBuilder
import app.usecases.OverdraftOptionsResolver
import app.usecases.OverdraftReductionPlanCheck
import app.usecases.OverdraftRefreshProvider
import app.usecases.OverdraftStatusResolver
import app.usecases.OverdraftStatusUseCase
import app.usecases.QuestionnaireResetUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.result.DataState
import app.result.code
import app.result.data
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel
import app.util2.AnalyticsCategory
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.stateInWithInitial

@HiltViewModel
class ManageYourOverdraftViewModel @Inject constructor(
    state: SavedStateHandle,
    private val navigator: Navigator,
    private val getOverdraftSettings: AccountOverdraftUseCase,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getOverdraftType: OverdraftStatusResolver,
    private val calculateLimitSection: OverdraftAmountCalculator,
    private val odErrors: OverdraftMessageBuilder,
    private val getAmendActions: OverdraftOptionsResolver,
    private val setOverdraftJourneyType: OverdraftJourneySelector,
    getRefreshOverdraftSettingsStatus: OverdraftStatusUseCase,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val clearManageOverdraftQuestionnaireData: QuestionnaireResetUseCase,
    private val checkIfUserIsOnReductionPlan: OverdraftReductionPlanCheck,
    private val analyticsHelper: AnalyticsTracker,
) : ViewModel() {

    /**
     * Read once from the "accountIndex" key when the view model is created; it is null when the
     * key is missing, and both loading paths then end in the M011 message.
     */
    private val accountIndex: Int? = state["accountIndex"]

    /**
     * Holds the dialog that is currently open, or null for none. Click handlers set it and every
     * dismiss callback clears it, and each change re-runs the uiState pipeline.
     */
    private val dialogState = MutableStateFlow<MessageModel?>(null)
    /**
     * Starts as Loading and is replaced by loadOverdraftSettings with the settings result, or with
     * DataState.Error() when there is no index.
     */
    private val accountState = MutableStateFlow<DataState<*>>(DataState.Loading)

    /**
     * Written as a side effect of createLimitSection and then copied into
     * Success.reductionPlanMessage.
     */
    private var reductionPlanMessage: String? = null

    /**
     * UI state for the Manage Your Overdraft screen.
     *
     * [Success.messageModel] holds the dialog currently shown, if any.
     */
    sealed interface OverdraftUiState {
        data object Loading : OverdraftUiState
        /**
         * Emitted while the observed refresh flag is true, ahead of any account data.
         */
        data object Reload : OverdraftUiState
        /**
         * Chosen only when the settings result carries the code "M009".
         */
        data object NoInternet : OverdraftUiState
        /**
         * Emitted when the fetched account reports that no overdraft is available, before the
         * settings are looked at.
         */
        data object UnsupportedAccount : OverdraftUiState

        /**
         * The click handlers inside the sections hold the account and settings that were current
         * when this state was built.
         */
        data class Success(
            val isUnArranged: Boolean,
            val messageModel: MessageModel?,
            val amendSection: AmendSection?,
            val limitSection: LimitSection?,
            val moreAboutSection: MoreAboutSection,
            val odErrorMsg: Pair<String, String>?,
            val isUserOnReductionPlan: Boolean,
            val reductionPlanMessage: String?,
        ) : OverdraftUiState
    }

    /**
     * Any new value from the three sources rebuilds the state, so opening or closing a dialog also
     * re-fetches the account and re-sends the analytics event.
     */
    val uiState: StateFlow<OverdraftUiState> = combine(
        accountState,
        dialogState,
        getRefreshOverdraftSettingsStatus.observeOverdraftEnabled()
    ) { accountData, messageModel, refreshOverdraft ->
        Triple(accountData, messageModel, refreshOverdraft)
    }.transform { (accountData, messageModel, refreshOverdraft) ->
        when {
            // A true flag outranks everything else; null or false falls through to the checks
            // below.
            refreshOverdraft == true -> emit(OverdraftUiState.Reload)
            // Shown while settings are loading, including the reset to Loading at the start of
            // each reload.
            accountData is DataState.Loading -> emit(OverdraftUiState.Loading)
            else -> loadAccount()?.let { accountModel ->
                if (!accountModel.availableOverdraft) {
                    // return@transform ends this round with no further emission, so the settings
                    // are never read for an account without an overdraft.
                    emit(OverdraftUiState.UnsupportedAccount)
                    return@transform
                }
                // A null result here means the error code was not one that has its own state.
                val uiState: OverdraftUiState? = when (accountData) {
                    is DataState.Success<*> -> {
                        // Success data of any other type shows the M011 message and emits nothing.
                        val odSettings = (accountData.data as? OverdraftEligibilityModel) ?: run {
                            navigator.showMessageByCode("M011")
                            return@transform
                        }
                        // Gives the overdraft type that selects the actions and limits, and
                        // whether the overdraft is unarranged.
                        val (odType, isUnArragned) = getOverdraftType.resolveOverdraftStatus(
                            accountModel,
                            odSettings
                        )
                        val odErrorMsg = odErrors.buildOverdraftMessage(odSettings)

                        // Called with no application type on every successful rebuild, not only on
                        // the first load.
                        trackOverdraftEvent(odSettings, accountModel)

                        // Arguments run in the order written, so buildLimitSection updates
                        // reductionPlanMessage before it is read for the last argument.
                        OverdraftUiState.Success(
                            isUnArranged = isUnArragned,
                            messageModel = messageModel,
                            amendSection = buildAmendSection(accountModel, odType, odSettings),
                            limitSection = buildLimitSection(accountModel, odType, odSettings),
                            moreAboutSection = createMoreAboutSection(),
                            odErrorMsg = odErrorMsg,
                            isUserOnReductionPlan = checkIfUserIsOnReductionPlan.isOverdraftReductionPlanAvailable(),
                            reductionPlanMessage = reductionPlanMessage
                        )
                    }

                    else -> {
                        // Reached for any state that is neither Loading nor Success, such as the
                        // DataState.Error() set when there is no index.
                        val exceptionCode = accountData.code

                        when (exceptionCode) {
                            "M009" -> OverdraftUiState.NoInternet
                            else -> null
                        }
                    }
                }

                // For example, an error with code "M009" becomes NoInternet, while any other code
                // or no code falls to M011 below.
                if (uiState != null) {
                    emit(uiState)
                } else {
                    navigator.showMessageByCode("M011")
                }
            }
        }
    }.stateInWithInitial(
        viewModelScope,
        OverdraftUiState.Loading
    )

    // Build the amend section presentation UI state
    private fun buildAmendSection(
        accountModel: AccountModel,
        odType: OverdraftType,
        odSettings: OverdraftEligibilityModel
    ): AmendSection? =
        createAmendSection(
            accountModel = accountModel,
            overdraftType = odType,
            odSettings = odSettings
        )

    // Builds the Limit section presentation UI state
    private fun buildLimitSection(
        accountModel: AccountModel,
        odType: OverdraftType,
        odSettings: OverdraftEligibilityModel
    ): LimitSection? =
        createLimitSection(
            accountModel = accountModel,
            overdraftType = odType,
            odSettings = odSettings
        )

    // Represents the UI state for the "Amend overdraft" section.
    @Immutable
    data class AmendSection(val items: List<AmendItem>) {

        // Represents a single actionable item within the amend section.
        @Immutable
        data class AmendItem(
            val text: String,
            @param:DrawableRes val icon: Int,
            @param:DrawableRes val trailingIcon: Int = R.drawable.ic_chevron_right,
            val clickHandler: (() -> Unit)? = null
        )
    }

    // Represents the UI state for the "Limit" section.
    @Immutable
    data class LimitSection(val items: List<LimitItem>) {

        // Represents a single limit item with a title and a value.
        @Immutable
        data class LimitItem(
            val type: String,
            val value: String?
        )
    }

    // Represents the UI state for the "More about overdrafts" section.
    @Immutable
    data class MoreAboutSection(val title: String, val items: List<MoreAboutItem>) {
        /**
         * A link row; its click handler opens an external page through the navigator.
         */
        @Immutable
        data class MoreAboutItem(
            val text: String,
            val clickHandler: (() -> Unit)? = null
        )
    }

    // Loads overdraft settings initially.
    init {
        // Starts the first load, which moves accountState off its Loading start value.
        loadOverdraftSettings()
    }

    // Dismisses the dialog.
    private fun dismissDialog() {
        clearDialog()
    }

    /**
     * Setting null makes the combined flow emit Success again with messageModel null, which hides
     * the dialog. Every dialog callback in this class ends here.
     */
    private fun clearDialog() {
        dialogState.value = null
    }

    // Handles the acknowledgment of a dialog.
    private fun onAcknowledgeDialog() {
        clearDialog()
    }

    // Called when the user dismisses the increase dialog with OK.
    private fun onIncreaseDialogDismissed() {
        clearDialog()
    }

    // Called when the user taps "View reduction plan" from the increase dialog.
    fun onViewReductionPlanClicked() {
        // Public because the reduction plan dialog uses it as its secondary button action.
        navigateToReductionPlan()
    }

    // Called when the user dismisses the "max limit" dialog.
    private fun onMaxLimitDialogDismissed() {
        clearDialog()
    }

    /**
     * Fetches the account fresh on every call, so each rebuild of uiState reads the current
     * account.
     */
    private suspend fun loadAccount(): AccountModel? {
        return fetchAccount()
    }

    // Creates the dynamic amend section UI state.
    private fun createAmendSection(
        accountModel: AccountModel,
        overdraftType: OverdraftType,
        odSettings: OverdraftEligibilityModel,
    ): AmendSection? =
        getAmendActions
            .getOverdraftActions(overdraftType, odSettings)
            .takeIf { it.isNotEmpty() }
            ?.let { availableActions ->
                AmendSection(
                    items = availableActions.map { action ->
                        when (action) {
                            // Items follow the order returned by getOverdraftActions. An empty
                            // list becomes a null section, so no amend block is shown.
                            OverdraftAction.REDUCE -> AmendSection.AmendItem(
                                text = "Reduce your overdraft",
                                icon = R.drawable.ic_reduce,
                                clickHandler = { onReduceClicked(odSettings, accountModel, overdraftType) }
                            )

                            OverdraftAction.INCREASE -> AmendSection.AmendItem(
                                text = "Increase your overdraft",
                                icon = R.drawable.ic_increase,
                                clickHandler = { onIncreaseClicked(odSettings, accountModel) }
                            )

                            OverdraftAction.REMOVE -> AmendSection.AmendItem(
                                text = "Remove your overdraft",
                                icon = R.drawable.ic_bin,
                                clickHandler = { onRemoveClicked(odSettings, accountModel) }
                            )
                        }
                    }
                )
            }

    // Creates the dynamic limit section UI state.
    private fun createLimitSection(
        accountModel: AccountModel,
        overdraftType: OverdraftType,
        odSettings: OverdraftEligibilityModel
    ): LimitSection? {
        // The message is only updated while a reduction plan applies.
        if (checkIfUserIsOnReductionPlan.isOverdraftReductionPlanAvailable()) {
            // Apply type gives the six-month wait text with the date on which the block ends.
            reductionPlanMessage = if (overdraftType == OverdraftType.ApplyArrangedOverdraft) {
                "This is because you were recently on an overdraft reduction plan. You must wait 6 months after your plan ended before you can apply for a new overdraft. \n\nYou can apply for a new one on ${odSettings.reductionBlockExpiresOn.formatDate()}."
            } else {
                // Only the first upcoming reduction is used, and a null or empty list leaves the
                // message null.
                odSettings.reductionPlan?.upcomingReductions?.takeIf {
                    it.isNotEmpty()
                }?.let { upcomingReduction ->
                    val reductionAmount: String? =
                        upcomingReduction[0].reducesBy.formatCurrency(true)
                    // Null when the reduction has no start date, so the date is left out of the text.
                    val reductionDate: String? =
                        upcomingReduction[0].startDate?.formatDate()
                    // For example, a first reduction by 100 to 400 with a start date reads "reduce
                    // by" the formatted 100, then " on" the formatted date, then the new limit of
                    // formatted 400.
                    val reductionOverdraftLimit = upcomingReduction[0].reductionTo.formatCurrency(true)
                    "Your overdraft limit will reduce by $reductionAmount${reductionDate?.let { " on $it" } ?: ""}. Your new limit will be $reductionOverdraftLimit."
                }
            }
        }

        // An apply-type overdraft has no limits to list, so it returns null after recording an
        // "apply" event, and that event fires on each rebuild.
        if (overdraftType == OverdraftType.ApplyArrangedOverdraft) {
            trackOverdraftEvent(odSettings, accountModel, "apply")
            return null
        }
        // Both amounts come from the calculator and are shown here without the flag passed to
        // formatCurrency elsewhere.
        val (overdraftLimit, remainingLimit) = calculateLimitSection.getOverdraftAmounts(
            accountModel,
            odSettings
        )
        // Always two rows in this order: the overdraft limit, then the remaining limit.
        return LimitSection(
            listOf(
                LimitSection.LimitItem(
                    type = "Overdraft limit",
                    value = overdraftLimit.formatCurrency()
                ),
                LimitSection.LimitItem(
                    type = "Remaining limit",
                    value = remainingLimit.formatCurrency()
                )
            )
        )
    }

    // Creates the "More about overdrafts" section UI state.
    fun createMoreAboutSection() = MoreAboutSection(
        title = "More about overdrafts",
        items = listOf(
            MoreAboutSection.MoreAboutItem(
                text = "Arranged and unarranged overdrafts",
                clickHandler = { openOverdraftInfo() }
            ),
            MoreAboutSection.MoreAboutItem(
                text = "Overdraft interest calculator",
                clickHandler = { openOverdraftCalculator() }
            )
        )
    )

    /**
     * Opens the external information page through the navigator.
     */
    private fun openOverdraftInfo() {
        openUrl("https://www.bank.example/current-accounts/overdrafts/")
    }

    /**
     * Opens the external interest calculator page through the navigator.
     */
    private fun openOverdraftCalculator() {
        openUrl("https://www.bank.example/current-accounts/overdrafts/overdraft-calculator/")
    }

    // Creates the balance dialog for the given available balance.
    @VisibleForTesting
    private fun createBalanceDialog(availableBalance: String): MessageModel {
        // %1$s is a positional placeholder that takes the formatted balance.
        val dialogMessage = String.format(
            "Your balance is currently %1\$s.",
            availableBalance
        )

        // The OK button and an outside dismiss both only clear the dialog; neither starts a
        // journey.
        return MessageModel(
            title = "Your overdraft limit must be enough to cover your balance",
            body = dialogMessage,
            primaryButtonText = "OK",
            primaryButtonAction = { onAcknowledgeDialog() },
            dismissDialog = ::dismissDialog,
            messageType = MessageType.InformationType
        )
    }

    /**
     * A null balance falls back to 0.0, formatted without the true flag.
     */
    private fun formatAvailableBalance(accountModel: AccountModel): String =
        accountModel.availableBalance?.formatCurrency(true) ?: 0.0.formatCurrency()


    // Fetches the account model for the given position.
    private suspend fun fetchAccount(): AccountModel? {
        // Takes only the first value of the account flow. A missing index or a null result shows
        // M011 and returns null, so the caller emits nothing.
        return if (accountIndex != null) {
            getAccountForIndex.getAccountByIndex(accountIndex).first().data ?: run {
                navigator.showMessageByCode("M011")
                null
            }
        } else {
            navigator.showMessageByCode("M011")
            null
        }
    }

    // Navigates to the Before You Apply screen.
    fun onBeforeYouApplyClicked() {
        // Selecting None before navigating tells the shared Before You Apply screen that this is a
        // fresh application rather than a change.
        setOverdraftJourneyType.selectOverdraftJourney(OverdraftEligibilityAllowedAction.None)
        navigator.navigate(R.id.action_manageOverdraft_to_beforeYouApply)
    }

    // Navigates back to the previous screen.
    fun navigateBack() {
        // Pops this screen off the navigator's back stack.
        navigator.popBackStack()
    }

    /**
     * Checks run in order, so a reduction plan blocks an increase before the maximum limit is even
     * compared.
     */
    private fun checkIncreaseEligibility(odSettings: OverdraftEligibilityModel) {
        val isOnReductionPlan =
            checkIfUserIsOnReductionPlan.isOverdraftReductionPlanAvailable()
        when {
            isOnReductionPlan -> {

                // The title and body depend on whether the plan still has reductions to come.
                val dialogTitle = "You cannot increase your overdraft"
                // No upcoming reductions (a null or empty list) means the plan has ended, so the
                // text gives the date on which the block ends.
                val messageBody = if (odSettings.reductionPlan?.upcomingReductions?.takeIf { it.isNotEmpty() } == null) {
                    "This is because you were recently on an overdraft reduction plan. You must wait 6 months after your plan ended before you can increase your overdraft. \n\nYou can apply for a new one on ${odSettings.reductionBlockExpiresOn.formatDate()}."
                } else {
                    "You are on an overdraft reduction plan. You cannot increase your overdraft whilst you are on this plan."
                }
                // The button text is set only when reductions remain. The secondary action is
                // always attached, so a null text is what separates the two cases.
                val tertiaryButtonText = if (odSettings.reductionPlan?.upcomingReductions?.takeIf { it.isNotEmpty() } != null) {
                    "View reduction plan"
                } else {
                    null
                }
                // This dialog maps the "tertiary" text to the secondary button slot.
                dialogState.value = MessageModel(
                    title = dialogTitle,
                    body = messageBody,
                    primaryButtonText = "OK",
                    primaryButtonAction = { onIncreaseDialogDismissed() },
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType,
                    secondaryButtonAction = { onViewReductionPlanClicked() },
                    secondaryButtonText = tertiaryButtonText,
                )
            }

            // For example, a maximum of 1000 with a current limit of 1000 shows this dialog, while
            // a maximum of 1500 goes on to the journey.
            odSettings.maximumLimitForIncrease <= odSettings.absoluteOverdraftLimit -> {
                dialogState.value = MessageModel(
                    title = "You cannot increase your overdraft ",
                    body = "You have the maximum overdraft limit allowed.",
                    primaryButtonText = "OK",
                    primaryButtonAction = { onMaxLimitDialogDismissed() },
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType
                )
            }

            else -> {
                // The journey type must be selected before navigating, because the destination is
                // shared by all journeys.
                setOverdraftJourneyType.selectOverdraftJourney(OverdraftEligibilityAllowedAction.Increase)
                navigator.navigate(R.id.action_manageOverdraft_to_beforeYouApply)
            }
        }
    }

    /**
     * All external links go through the navigator, not through an Intent built here.
     */
    private fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    /**
     * An unarranged overdraft can't be reduced here, so the user is shown their balance instead.
     */
    private fun handleReduce(
        accountModel: AccountModel,
        overdraftType: OverdraftType
    ) {
        // Built before the type check, so it is created even on the branch that navigates.
        val description = createBalanceDialog(
            formatAvailableBalance(accountModel)
        )

        // An unarranged overdraft shows the balance dialog instead of starting the journey
        when (overdraftType) {
            OverdraftType.UnArrangedOverdraft ->
                dialogState.value = description

            else -> {
                setOverdraftJourneyType.selectOverdraftJourney(OverdraftEligibilityAllowedAction.Reduce)
                navigator.navigate(R.id.action_manageOverdraft_to_beforeYouApply)
            }
        }
    }

    /**
     * Starts the remove journey only when the account is not drawing on its overdraft.
     */
    private fun handleRemove(
        accountModel: AccountModel,
        odSettings: OverdraftEligibilityModel
    ) {
        val (overdraftLimit, remainingLimit) = calculateLimitSection.getOverdraftAmounts(
            accountModel,
            odSettings
        )
        val description = createBalanceDialog(
            formatAvailableBalance(accountModel)
        )
        // If remaining limit is less than the overdraft limit, that means the user has gone into overdraft.
        if (remainingLimit < overdraftLimit) {
            dialogState.value = description
        } else {
            setOverdraftJourneyType.selectOverdraftJourney(OverdraftEligibilityAllowedAction.Remove)
            navigator.navigate(R.id.action_manageOverdraft_to_beforeYouApply)
        }
    }

    private fun onReduceClicked(
        odSettings: OverdraftEligibilityModel,
        accountModel: AccountModel,
        overdraftType: OverdraftType,
    ) {
        // The event is recorded before the outcome is known, so it fires whether a dialog or
        // navigation follows.
        trackOverdraftEvent(odSettings, accountModel, "reduce")
        handleReduce(accountModel, overdraftType)
    }

    private fun onIncreaseClicked(
        odSettings: OverdraftEligibilityModel,
        accountModel: AccountModel
    ) {
        // Tracked first, then checked, so blocked increase attempts are still recorded.
        trackOverdraftEvent(odSettings, accountModel, "increase")
        checkIncreaseEligibility(odSettings)
    }

    private fun onRemoveClicked(
        odSettings: OverdraftEligibilityModel,
        accountModel: AccountModel
    ) {
        // Tracked before handleRemove decides between the dialog and the journey.
        trackOverdraftEvent(odSettings, accountModel, "remove")
        handleRemove(accountModel, odSettings)
    }

    // Gets OD settings from data layer via use case
    fun loadOverdraftSettings() {
        // The coroutine sets Loading and then the result. Without an index the result is
        // DataState.Error(), which ends in M011.
        viewModelScope.launch {
            accountState.value = DataState.Loading
            accountState.value = accountIndex?.let { index ->
                getOverdraftSettings.getAccountOverdraft(index)
            } ?: DataState.Error()
        }
        // Runs straight after launching, not after the settings arrive. Setting false ends any
        // Reload emitted while the refresh flag was true.
        setRefreshOverdraftSettingsStatus.refreshOverdraft(false)
        // Each load clears the answers kept from an earlier questionnaire.
        clearManageOverdraftQuestionnaireData.reset()
    }

    private fun navigateToReductionPlan() {
        // The dialog is cleared first so it is not still open when the user comes back to this
        // screen.
        clearDialog()
        navigator.navigate(R.id.action_manageOverdraft_to_reduction_plan)
    }

    private fun trackOverdraftEvent(
        odSettings: OverdraftEligibilityModel,
        accountModel: AccountModel,
        applicationType: String? = null
    ) {
        // The account type is "jointaccount" or "soleaccount", and the product name is the
        // lowercased account type, or "unknown" when it is null.
        val trackingMap = mutableMapOf(
            "dba:nbs_accounts_overdraft:account_type:" to if (odSettings.isJointAccount) "jointaccount" else "soleaccount",
            "dba:nbs_accounts_overdraft:product_name:" to (accountModel.accountType?.lowercase() ?: "unknown")
        )
        // Only added for user actions such as "reduce", "increase", "remove" or "apply"; the load
        // event leaves it out.
        applicationType?.let {
            trackingMap["dba:nbs_accounts_overdraft:application_type"] = it
        }

        // Sent as pending extra data under the ACCOUNTS category with the "overdraft" label.
        analyticsHelper.setPendingExtraData(
            trackingMap as Map<String, String>,
            AnalyticsCategory.ACCOUNTS,
            "overdraft"
        )

    }
}
