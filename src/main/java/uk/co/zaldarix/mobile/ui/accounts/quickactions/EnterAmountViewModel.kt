/*
 * Drives the screen where the user enters an amount for a quick-action transfer or payment,
 * holding all screen data in one UiState flow. When the UI starts collecting uiState,
 * loadQuickAction reads the stored payment details, pre-confirms a transfer or looks up a payment
 * range, and stores the allowed amount range. Later, onAmountChanged filters what the user types,
 * validateAmount checks it against that range, and onNextClick saves the amount and moves on to
 * the review screen. Any exception thrown while loading is caught by ExceptionHandler, which turns
 * it into a full-screen error model.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.ui.error.ErrorMessageModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payments.mapping.AmountValidator
import app.navigation2.Navigator2
import payment.details.CantMakePaymentsErrorFactory
import payments2.AmendPaymentAmountUseCase
import payments2.PaymentDetailsRemover
import payments2.PaymentDetailsUseCase
import payments2.PreConfirmTransferUseCase
import payments2.TransferRangeUseCase
import payments2.GetTransferAmountRangeUseCase
import ui.quickactions.EnterAmountDirections
import ui.quickactions.amountPattern
import app.result.data
import app.result.succeeded
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import app.util2.formatCurrency
import app.util2.stateInWithInitial
import app.util3.CryptoUtils

@HiltViewModel
internal class EnterAmountViewModel @Inject constructor(
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val setAmountAndReferenceUseCase: AmendPaymentAmountUseCase,
    private val setTransactionIdUseCase: PaymentDetailsRemover,
    private val getTransferPayeeSelected: PreConfirmTransferUseCase,
    private val getTransferAmountRange: GetTransferAmountRangeUseCase,
    private val getPaymentAmountRange: TransferRangeUseCase,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val enterAmountInlineErrorMapper: AmountValidator,
    private val navigator: Navigator2,
) : ViewModel() {
    /**
     * Private mutable source of the screen state. Every handler changes it through update with
     * copy, so fields it does not touch keep their values.
     */
    private val _uiState = MutableStateFlow(UiState())
    /**
     * Loading is not started in an init block: onStart runs loadQuickAction when uiState begins to
     * be collected.
     */
    val uiState: StateFlow<UiState> = _uiState.onStart {
        loadQuickAction()
    }.stateInWithInitial(
        scope = viewModelScope,
        initialValue = UiState(),
    )

    /**
     * Each read builds a new ExceptionHandler bound to this view model.
     */
    val exceptionHandler: CoroutineExceptionHandler
        get() = ExceptionHandler(this)
    /**
     * Assigned only when a range lookup succeeds. Calling validateAmount before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amountRange: AmountRange
    /**
     * Set at the start of each load and used by both preConfirmTransfer and onNextClick.
     */
    private lateinit var transactionId: String

    /*
       Load payment details for the quick action.
        - Pre-confirm the transfer or payment and load its amount range.
        - Set the initial state with processed results.
    */
    private fun loadQuickAction() =
        viewModelScope.launch(exceptionHandler) {
            // A new id is generated on every load, so each run of the screen gets its own id.
            transactionId = CryptoUtils.generateUuid()

            // Missing details throw here, and ExceptionHandler turns that into the error model.
            val paymentDetails = getPaymentDetails.getPaymentDetails()
                ?: throw Exception("Payment details not found for quick action")
            // Stays null when the source account has no available balance, so no balance text is
            // shown. Otherwise the formatted amount gets " available" appended.
            val availableBalance2 = paymentDetails.sourceAccount.availableBalance?.formatCurrency()
            val availableBalance = availableBalance2?.plus(" available")

            when (paymentDetails.journeyType) {
                PaymentJourney.NationwideAccount -> {
                    // A missing destination account is passed as index -1 rather than null.
                    preConfirmTransferAmount(
                        availableBalance,
                        paymentDetails.sourceAccount.accountIndex,
                        paymentDetails.destinationAccount?.accountIndex ?: -1,
                    )
                }

                PaymentJourney.NominatedAccount -> {
                    preConfirmPaymentAmount(
                        availableBalance,
                        checkNotNull(paymentDetails.journeyType),
                        paymentDetails.sourceAccount.accountIndex,
                    )
                }

                else -> {
                    // Any other journey type ends the load through ExceptionHandler.
                    throw Exception("Unsupported payment journey type for quick actions")
                }
            }
        }

    /**
     * The mapper returns null for a valid amount, which returns true straight away. Otherwise its
     * message is stored as inlineError and the method returns false.
     */
    fun validateAmount(): Boolean {
        val inlineError = enterAmountInlineErrorMapper(
            _uiState.value.userInput,
            amountRange.minimum,
            amountRange.maximum,
        ) ?: return true
        _uiState.update {
            return@update it.copy(
                inlineError = inlineError,
            )
        }
        return false
    }

    /**
     * Returns whatever the navigator reports for popping back to the quick-actions springboard
     * screen.
     */
    fun onCancelAction(): Boolean {
        return navigator.popBackStackTo(R.id.quickActionsSpringboardScreen, true)
    }

    /**
     * The amount is saved, then the transaction id is handed over, and only then does navigation
     * happen. Nothing happens if validation fails, and the inline error stays visible.
     */
    fun onNextClick() {
        if (validateAmount()) {
            setAmountAndReferenceUseCase.amendAmount(
                _uiState.value.userInput.toDoubleOrNull() ?: 0.0,
            )
            setTransactionIdUseCase.removePaymentDetails(transactionId)
            navigator.navigateToDirections(
                EnterAmountDirections.actionEnterAmountScreenToReviewActionScreen(),
            )
        }
    }

    /**
     * Opens the service-status page. This is also the second action offered by the error model.
     */
    fun onServiceAvailabilityClick() {
        navigator.openUrl(
            "https://www.bank.example/ways-to-bank/service-status",
        )
    }

    /* Validate input amount value follows patterns
     *
     * Update the userInput value in the state
     * Set next button enabled accordingly and clear the inline error */
    fun onAmountChanged(input: String) {
        // Input that does not match amountPattern is ignored, so the field keeps its last accepted
        // value. Accepted input clears any earlier inline error.
        if (amountPattern.matches(input)) {
            _uiState.update {
                it.copy(
                    userInput = input,
                    nextButtonEnabled = input.isNotEmpty(),
                    inlineError = null,
                )
            }
        }
    }

    /*
      Pre-confirm payment and load payment amount range
      Set amount range in class property to use in validation
      Update the UIState with results
    */
    private suspend fun preConfirmPaymentAmount(
        availableBalance: String?,
        paymentJourney: PaymentJourney,
        accountIndex: Int,
    ) {
        // Shows loading before the range lookup, which may take time.
        _uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        val paymentAmountRangeState = getPaymentAmountRange.getSourceAmountRange(paymentJourney, accountIndex)
        // If the lookup fails, an exception is thrown and ExceptionHandler resets isLoading and
        // shows the error.
        if (paymentAmountRangeState.succeeded) {
            amountRange = checkNotNull(paymentAmountRangeState.data)
            _uiState.update {
                it.copy(
                    availableBalance = availableBalance,
                    isLoading = false,
                )
            }
        } else {
            throw Exception("Pre-confirmation failed for payment")
        }
    }

    /*
     Pre-confirm transfer and load transfer amount range
     Set amount range in class property to use in validation
     Update the UIState with results
   */
    private suspend fun preConfirmTransferAmount(
        availableBalance: String?,
        sourceAccountIndex: Int,
        destinationAccountIndex: Int,
    ) = coroutineScope {
        _uiState.update {
            it.copy(
                isLoading = true,
            )
        }
        // Each async is awaited straight away. The pre-confirmation therefore finishes before the
        // range request starts, and the two never run at the same time.
        val preConfirmPayment = async {
            getTransferPayeeSelected.preConfirmTransfer(
                transactionId,
                sourceAccountIndex,
                destinationAccountIndex,
            )
        }.await()
        val transferAmount = async {
            getTransferAmountRange.getTransferRange(sourceAccountIndex, destinationAccountIndex)
        }.await()
        // Both results must succeed. If either fails, the whole load ends through
        // ExceptionHandler.
        if (preConfirmPayment.succeeded && transferAmount.succeeded) {
            _uiState.update {
                it.copy(
                    availableBalance = availableBalance,
                    isLoading = false,
                    transferWarningMessage = preConfirmPayment.data?.warningMessage,
                )
            }
            // Stored after the state update, so validation can use it from this point on.
            amountRange = checkNotNull(transferAmount.data)
        } else {
            throw Exception("Pre-confirmation failed for transfer payment")
        }
    }

    /**
     * Default values describe an empty, non-loading screen with Next disabled. The same defaults
     * are used for the backing flow and for the shared state.
     */
    data class UiState(
        val userInput: String = "",
        val availableBalance: String? = null,
        val nextButtonEnabled: Boolean = false,
        val isLoading: Boolean = false,
        val transferWarningMessage: String? = null,
        val errorMessageModel: ErrorMessageModel? = null,
        val inlineError: String? = null,
    )

    /* Exception handler to be used for viewModelScope load quick action */
    private class ExceptionHandler(
        val model: EnterAmountViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Handles any exception that escapes loadQuickAction. It stops the loading indicator and
         * builds an error model whose two callbacks lead to onCancelAction and
         * onServiceAvailabilityClick.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessageModel = model.technicalErrorMapper.createCantMakePaymentsModel(
                        { model.onCancelAction() },
                        { model.onServiceAvailabilityClick() },
                    ),
                )
            }
        }
    }
}
