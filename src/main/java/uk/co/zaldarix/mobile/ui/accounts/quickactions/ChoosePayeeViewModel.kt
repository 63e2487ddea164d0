/*
 * Loads the payees reachable from the current payment's source account, shows them as card items,
 * and records the chosen one before moving on to amount entry. Loading starts when collection of
 * the exposed state begins. It sets the loading flag, reads the payment details, takes the source
 * account index, then takes one emission from the destination flow. A successful result is cached
 * so that a selection by account index can be matched back to its full payee record. Missing data,
 * a non-success result or an unmatched selection all produce a can't-make-payments error, whose
 * actions either leave the quick actions graph or open a status page.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import accountitems.PaymentCardItemModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import choosepayee.ChoosePayeeScreenDirections
import co.uk.Nationwide.Mobile.R
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.payments.linkedaccount.AccountWithLinkDetails
import app.payments.linkedaccount.SavePaymentDetailsUseCase
import payments.mapping.AccountListMapper
import app.navigation2.Navigator2
import payment.details.CantMakePaymentsErrorFactory
import payments2.PaymentDetailsUseCase
import payments2.TransferDestinationMapper
import app.result.DataState
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import app.util2.stateInWithInitial

@HiltViewModel
class ChoosePayeeViewModel @Inject constructor(
    private val updateDestinationDetails: SavePaymentDetailsUseCase,
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val getAllTransferDestinations: TransferDestinationMapper,
    private val paymentAccountCardItemMapper: AccountListMapper,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2
) : ViewModel() {

    /**
     * Stays null until a load succeeds, and is filled only on Success. While it is null,
     * onAccountSelected finds nothing and shows the error.
     */
    private var payeeDestinations: List<AccountWithLinkDetails>? = null

    data class UiState(
        val accountList: List<PaymentCardItemModel> = listOf(),
        val isLoading: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null
    )

    /**
     * Every change goes through update with copy, so fields that are not named keep their current
     * values.
     */
    private val uiState = MutableStateFlow(UiState())

    // The payees are loaded once the state starts being collected.
    val state: StateFlow<UiState> = uiState
        .onStart {
            // launchAccountLoad returns as soon as its job is launched, so collectors first see
            // the default UiState before isLoading becomes true.
            launchAccountLoad()
        }
        .stateInWithInitial(viewModelScope, UiState())

    private fun onCheckServiceStatusClick() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    private fun onDoneAction() {
        navigator.popBackStackTo(destinationId = R.id.quick_actions_nav_graph, inclusive = true)
    }

    /**
     * Clears isLoading but leaves any accountList that is already shown.
     */
    private fun setErrorMessage() {
        uiState.update {
            it.copy(
                isLoading = false,
                errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                    ::onDoneAction,
                    ::onCheckServiceStatusClick
                )
            )
        }
    }

    /**
     * Each call starts a separate coroutine, and nothing here cancels an earlier one.
     */
    fun launchAccountLoad(): Job =
        viewModelScope.launch {
            uiState.update {
                it.copy(isLoading = true)
            }

            val paymentData = getPaymentDetails.getPaymentDetails()
            if (paymentData == null) {
                setErrorMessage()
                return@launch
            }

            val accountIndex = paymentData.sourceAccount?.accountIndex
            if (accountIndex == null) {
                setErrorMessage()
                return@launch
            }

            // first() takes only the first emission, so later updates from the destination flow
            // are never shown. If that first value is anything other than Success, the result is
            // the error.
            when (val result = getAllTransferDestinations
                .getTransferDestinations(accountIndex)
                .first()) {
                is DataState.Success -> {
                    val payees = result.data
                    payeeDestinations = payees
                    uiState.update {
                        it.copy(
                            accountList = paymentAccountCardItemMapper(payees),
                            isLoading = false
                        )
                    }
                }
                else -> setErrorMessage()
            }
        }

    fun onAccountSelected(accountIndex: Int) {
        // Matches on accountIndex, and the first payee that matches wins. For example, selecting 3
        // when the cached payees have indexes 1 and 3 picks the second one. A payee with no linked
        // details takes the first journey, and any other payee takes NominatedAccount.
        payeeDestinations?.find { it.accountModel.accountIndex == accountIndex }?.also { selectedPayee ->
            val journey =
                if (selectedPayee.linkedAccountDetails == null) PaymentJourney.NationwideAccount
                else PaymentJourney.NominatedAccount
            // The details are saved before navigation, so they are already stored by the time the
            // amount screen is requested.
            updateDestinationDetails.savePaymentDetails(
                journey = journey,
                destination = selectedPayee.accountModel,
                linkedDetails = selectedPayee.linkedAccountDetails
            )
            navigator.navigateToDirections(
                ChoosePayeeScreenDirections.actionChoosePayeeScreenToEnterAmountScreen()
            )
        } ?: run {
            setErrorMessage()
        }
    }
}
