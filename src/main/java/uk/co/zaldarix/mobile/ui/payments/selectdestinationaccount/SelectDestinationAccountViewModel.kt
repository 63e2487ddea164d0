/*
 * Drives the screen where the user picks the account a payment or transfer goes to, for a source
 * account index read from saved navigation state. On creation it loads the target accounts once.
 * When a linked account applies, it keeps collecting that account and rebuilds the list on each
 * result. It publishes Loading, NoInternet, Error or Success through a single state flow. Account
 * selection then starts either a credit card payment or a standard payment and navigates to the
 * amount screen. The flow, targetAccountsModel and selectedAccount are shared by all these steps,
 * and targetAccountsModel must be assigned before any method that reads it runs.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import accounts.link.LinkedAccountListener
import accounts.link.SelectDestinationAccountDirections
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.payments.models.LinkedAccountModel
import app.payments.models.TargetAccountsModel
import app.result.DataState
import app.result.data
import app.support.FeatureFlagResolver
import app.ui.error.ErrorMessageModel
import app.util2.Analytics
import app.util3.CryptoUtils
import app.util3.isCreditCard
import co.uk.Nationwide.Mobile.R
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PaymentAccountCardItem
import payment.details.AccountListMapper
import payment.details.CantMakePaymentsErrorFactory
import payments2.PayeeAccountLookupUseCase
import payments2.StartCreditCardPaymentUseCase
import payments2.StartPaymentUseCase
import payments2.TransferTargetsUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption
import javax.inject.Inject

class SelectDestinationAccountViewModel @Inject constructor(
    private val getTransferDestinationAccounts: TransferTargetsUseCase,
    private val getLinkedAccount: PayeeAccountLookupUseCase,
    private val initialisePaymentDetails: StartPaymentUseCase,
    private val initialiseCCPaymentDetails: StartCreditCardPaymentUseCase,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    private val getFlag: FeatureFlagResolver,
    private val paymentAccountCardItemMapper: AccountListMapper,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), LinkedAccountListener {

    /**
     * Starts in Loading and stays there if fromAccountIndex is missing, because loadTargetAccounts
     * then launches nothing.
     */
    private val state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val stateFlow: StateFlow<ViewState> = state.asStateFlow()
    /**
     * These three navigation arguments are null when absent from the saved state; a null hub
     * option takes the non credit card branches everywhere below.
     */
    private val fromAccountIndex: Int? = savedStateHandle.get("fromAccountIndex")
    private val isFromSencha: Boolean? = savedStateHandle["isFromSencha"]
    private val selectedHubOption: PaymentsHubOption? = savedStateHandle["selectedHubOption"]
    /**
     * Assigned only inside loadTargetAccounts; labelAccountType and buildDestinationState throw if
     * they run before that first assignment.
     */
    private lateinit var targetAccountsModel: TargetAccountsModel
    /**
     * The destination account whose index matches the linked account; onDestinationAccountSelected
     * compares against it to choose the journey.
     */
    private var selectedAccount: AccountModel? = null

    /**
     * Success carries either destinationAccountItemsList (grouped list) or accountList (credit
     * card cards), depending on which branch of buildDestinationState built it.
     */
    sealed class ViewState {
        data object Loading : ViewState()

        data object NoInternet : ViewState()

        data class Error(val errorMessageModel: ErrorMessageModel) : ViewState()

        data class Success(
            val destinationAccountItemsList: List<ScreenState>? = null,
            val accountList: List<PaymentAccountCardItem>? = null,
            val showInfoMessageView: Boolean = true,
            val messageModel: MessageModel? = null,
        ) : ViewState()
    }

    init {
        loadTargetAccounts()
    }

    // Gives a linked account without a description one that matches its link type
    fun labelAccountType(linkedAccount: AccountModel?): AccountModel? {
        // A non-empty description is kept as is, and so is a null account, since the safe calls
        // leave it null.
        return if (linkedAccount?.accountDescription.isNullOrEmpty()) {
            when (targetAccountsModel.linkedAccountDetails?.type) {
                LinkedPaymentType.Nominated -> linkedAccount?.copy(accountDescription = "Nominated Account")
                LinkedPaymentType.SwitchedOut -> linkedAccount?.copy(accountDescription = "Switched Out Account")
                else -> linkedAccount
            }
        } else {
            linkedAccount
        }
    }

    fun loadTargetAccounts() {
        fromAccountIndex?.let { accountIndex ->
            viewModelScope.launch {
                // Only the first emission is taken, so later updates from this source are not
                // observed; a null data payload falls through to the Error branch.
                getTransferDestinationAccounts.observeTransferTargets(accountIndex).first()
                    .data
                    ?.let { accounts ->
                        targetAccountsModel = accounts

                        // The linked account lookup runs only for the MoveMoney hub option when
                        // link details exist; otherwise the list is built straight from the loaded
                        // model.
                        if (selectedHubOption == PaymentsHubOption.MoveMoney) {
                            if (accounts.linkedAccountDetails != null) {
                                // This suspends for as long as the lookup keeps emitting, so it
                                // stays inside the launched coroutine.
                                collectDestinationAccounts(accountIndex)
                            } else {
                                buildDestinationState()
                            }
                        } else {
                            buildDestinationState()
                        }
                    } ?: run {
                    state.value = ViewState.Error(
                        technicalErrorMapper.createCantMakePaymentsModel(
                            doneAction = ::onDoneAction,
                            serviceAvailabilityAction = ::onServiceAvailabilityClick
                        )
                    )
                    sendTechnicalErrorAnalytics()
                }
            }
        }
    }

    // Moves the linked account out of the destination list and shows it separately
    suspend fun collectDestinationAccounts(accountIndex: Int) {
        // Each Success emission rebuilds the whole state, and any other DataState subtype is
        // ignored.
        getLinkedAccount.observeAccountForPayee(accountIndex).collect { accountResult ->
            if (accountResult is DataState.Success) {
                val linkedAccount = labelAccountType(accountResult.data)

                // On the first emission the linked account is still in destinationAccounts and is
                // found there. Later emissions find nothing, because it was filtered out below, so
                // the previous selectedAccount is kept if its index still matches. Example:
                // destinations 1, 2, 3 with linked index 2 give selectedAccount 2 and leave
                // destinations 1 and 3.
                selectedAccount =
                    targetAccountsModel.destinationAccounts.firstOrNull { it.accountIndex == linkedAccount?.accountIndex }
                        ?: selectedAccount?.takeIf { it.accountIndex == linkedAccount?.accountIndex }

                val updatedDestinationAccounts =
                    targetAccountsModel.destinationAccounts.filter { it.accountIndex != linkedAccount?.accountIndex }

                targetAccountsModel = targetAccountsModel.copy(
                    destinationAccounts = updatedDestinationAccounts,
                    linkedAccountModel = linkedAccount
                )
                buildDestinationState()
            } else if (accountResult is DataState.Error) {
                // An error whose code is M009 switches to the NoInternet state; every other error
                // code shows the technical error model.
                if (accountResult.code == "M009") {
                    state.value = ViewState.NoInternet
                    sendNoInternetAnalytics()
                } else {
                    state.value = ViewState.Error(
                        technicalErrorMapper.createCantMakePaymentsModel(
                            doneAction = ::onDoneAction,
                            serviceAvailabilityAction = ::onServiceAvailabilityClick,
                        )
                    )
                    sendTechnicalErrorAnalytics()
                }
            }
        }
    }

    fun goBackToEntryPoint() {
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

    /**
     * Runs the credit card payment setup before navigating; nothing happens when fromAccountIndex
     * is null.
     */
    fun navigateToAmount(toAccountIndex: Int) {
        fromAccountIndex?.let { accountIndex ->
            viewModelScope.launch {
                initialiseCCPaymentDetails.startCreditCardPayment(
                    fromAccountIndex = accountIndex,
                    toAccountIndex = toAccountIndex
                )
                if (selectedHubOption == PaymentsHubOption.MakeCreditCardPayment)
                    navigator.navigateToNativeDirections(
                        SelectDestinationAccountDirections.toEnterCreditCardAmountScreen()
                    )
                else
                    navigator.navigateToNativeDirections(
                        SelectDestinationAccountFragmentDirections.actionToEnterCreditCardAmountScreen()
                    )
            }
        }
    }

    fun onBackPressed() {
        // A null isFromSencha is handled like false and simply pops the back stack.
        when (isFromSencha) {
            true -> {
                navigator.navigateToSencha(route = "statement/$fromAccountIndex")
            }
            else -> navigator.popBackStack3()
        }
    }

    fun showCancelDialog() {
        // The dialog is attached only to a Success state; during Loading, NoInternet or Error the
        // state is returned unchanged and no dialog appears.
        state.update { oldState ->
            if (oldState is ViewState.Success) {
                oldState.copy(
                    messageModel = MessageModel(
                        title = "Cancel payment?",
                        primaryButtonText = "Yes",
                        primaryButtonAction = this::goBackToEntryPoint,
                        secondaryButtonText = "No",
                        secondaryButtonAction = this::dismissDialog,
                        dismissDialog = this::dismissDialog,
                        messageType = MessageType2.InformationType
                    )
                )
            } else {
                oldState
            }
        }
    }

    fun onDoneAction() {
        onBackPressed()
    }

    /**
     * Passed as the service availability action of the error models built in loadTargetAccounts
     * and collectDestinationAccounts.
     */
    fun onServiceAvailabilityClick() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onCancelAction(isCancelAction: Boolean) {
        onBackPressed()
    }

    fun trackScreenView() {
        Analytics.trackEvent(analyticsHelper, "payments:makepayment:choosetransferpayee")
    }

    /**
     * Reruns the whole load; the current state stays in place until the new load sets one.
     */
    fun retry() {
        loadTargetAccounts()
    }

    fun buildDestinationState() {
        // The credit card branch shows only credit card destinations as cards, hides the info
        // message and leaves out any linked account.
        if (selectedHubOption == PaymentsHubOption.MakeCreditCardPayment) {
            val creditCards = targetAccountsModel.destinationAccounts
                .filter { it.isCreditCard() }

            val accounts = paymentAccountCardItemMapper.mapAccounts(
                accounts = creditCards,
                onPaymentAccountClick = this::onDestinationAccountSelected
            )

            state.value = ViewState.Success(
                accountList = accounts,
                showInfoMessageView = false
            )
        } else {
            // The order is header, then the linked account if one was set, then each destination;
            // filterNotNull drops the missing linked entry. Example: a linked account plus two
            // destinations gives four items, and with no linked account it gives three.
            val destinationAccounts = listOf(
                ScreenState.HeaderItem,
                targetAccountsModel.linkedAccountModel?.let { linkedAccount ->
                    ScreenState.AccountItem(
                        linkedAccount,
                        targetAccountsModel.linkedAccountDetails
                    )
                },
                *targetAccountsModel.destinationAccounts
                    .map { ScreenState.AccountItem(it) }
                    .toTypedArray()
            ).filterNotNull()

            state.value = ViewState.Success(
                destinationAccountItemsList = destinationAccounts,
                showInfoMessageView = true
            )
        }
    }

    override fun onDestinationAccountSelected(
        account: AccountModel,
        linkedAccountModel: LinkedAccountModel?
    ) {
        // The credit card amount route is taken for the credit card hub option, or for any credit
        // card account while the MakeCreditCardPayment flag is on.
        if (selectedHubOption == PaymentsHubOption.MakeCreditCardPayment
            || (account.isCreditCard() && getFlag.isFeatureEnabled(FeatureFlag.MakeCreditCardPayment))
        ) {
            navigateToAmount(account.accountIndex)
        } else {
            // With no linked details the journey is NationwideAccount. With details, an account
            // whose index differs from selectedAccount, or any account when selectedAccount is
            // null, is treated as NominatedAccount; the matching account stays NationwideAccount.
            val journey = when {
                (linkedAccountModel == null) -> PaymentJourney.NationwideAccount

                // Nominated or switched out account
                (selectedAccount?.accountIndex != account.accountIndex) -> PaymentJourney.NominatedAccount

                else -> PaymentJourney.NationwideAccount
            }

            // The same id is passed to startPayment and to the navigation arguments, so both refer
            // to one payment.
            val paymentId = CryptoUtils.generateUuid()

            fromAccountIndex?.let { accountIndex ->
                viewModelScope.launch {
                    initialisePaymentDetails.startPayment(
                        journeyType = journey,
                        accountIndex = accountIndex,
                        transactionId = paymentId,
                        destinationAccount = account,
                        linkedAccountDetails = linkedAccountModel,
                    )

                    // Navigation happens only after startPayment returns, so the amount screen
                    // opens once the payment details are set up.
                    navigator.navigateToNativeDirections(
                        SelectDestinationAccountFragmentDirections.actionToPaymentEnterAmountFragment(
                            journey,
                            accountIndex,
                            null,
                            paymentId
                        )
                    )
                }
            }
        }
    }

    private fun dismissDialog() {
        // Clears only the message model, leaving the account lists as they were; non-Success
        // states are left alone.
        state.update { oldState ->
            if (oldState is ViewState.Success) {
                oldState.copy(
                    messageModel = null
                )
            } else {
                oldState
            }
        }
    }

    private fun sendNoInternetAnalytics() {
        Analytics.trackEvent(
            analyticsHelper,
            "payments:makepayment:choosetransferpayee:nointernet"
        )
    }

    private fun sendTechnicalErrorAnalytics() {
        Analytics.trackEvent(
            analyticsHelper,
            "payments:makepayment:choosetransferpayee:techerror"
        )
    }
}
