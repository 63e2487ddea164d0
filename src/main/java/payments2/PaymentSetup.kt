/*
 * Prepares a payment from a source account number, an optional destination and an optional amount,
 * and recomputes it each time the accounts flow emits. Loading and failure account states are
 * passed on as they are. Otherwise the source and destination accounts are resolved, with linked
 * destinations coming from the transfer destination mapper. A resolved pair starts a payment under
 * a fresh transaction id, checks its limit, sets any amount and emits either the details or an
 * error code.
 */
package payments2

import javax.inject.Inject
import app.payments.linkedaccount.AccountWithLinkDetails
import app.payments.linkedaccount.LinkedPaymentLimitChecker
import app.result.DataState
import app.result.code
import app.util3.CryptoUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails

class PaymentSetup @Inject constructor(
  private val accountsRepository: AccountsRepository,
  private val getAllTransferDestinations: TransferDestinationMapper,
  private val preConfirmPayment: LinkedPaymentLimitChecker,
  private val initialisePaymentDetails: StartPaymentUseCase,
  private val setAmountAndReference: AmendPaymentAmountUseCase
) {
  /**
   * Only the first emission of the destinations flow is used. A non-success state, or no match on
   * account number, gives null, which later becomes the M011 error.
   */
  private suspend fun findDestinationAccount(
    sourceAccountIndex: Int,
    destinationAccountNumber: String?
  ) =
    (getAllTransferDestinations.getTransferDestinations(sourceAccountIndex).first() as? DataState.Success)?.data?.firstOrNull { it.accountModel.accountNumber == destinationAccountNumber }

  fun createPaymentFlow(
    sourceAccountNumber: String,
    amount: Double?,
    destinationAccountNumber: String?,
    isLinked: Boolean
  ): Flow<DataState<CreatePaymentDetails>> =
    accountsRepository.getAccountsFlow().transformLatest { accounts: DataState<List<AccountModel>> ->
      emitAll(flow {
        val sourceAccount =
          accounts.let { accounts: DataState<List<AccountModel>> ->
            when (accounts) {
              is DataState.Success -> accounts.data.find { it: AccountModel ->
                it.accountNumber == sourceAccountNumber
              }.let {
                val destinationAccount =
                  if (isLinked) {
                    // An unmatched source account passes index -1, and its null source is still
                    // rejected further down.
                    findDestinationAccount(it?.accountIndex ?: -1, destinationAccountNumber)
                  } else {
                    accounts.data.find { it: AccountModel ->
                      it.accountNumber == destinationAccountNumber
                    }?.let { AccountWithLinkDetails(accountModel = it, linkedAccountDetails = null) }
                  }

                Pair(it, destinationAccount)
              }
              is DataState.Loading -> {
                emit(DataState.Loading)
                // Returning ends this inner flow after the loading state, so no payment starts
                // until a success arrives.
                return@flow
              }
              else -> {
                emit(DataState.Error(accounts.code ?: "M011"))
                return@flow
              }
            }
          }
        val (sourceAccountModel, destinationAccount) = sourceAccount
        if (sourceAccountModel == null || destinationAccount == null) {
          emit(DataState.Error("M011"))
        } else {
          val paymentTransactionItem = CryptoUtils.generateUuid()
          // Destinations without link details fall back to None and take the NationwideAccount
          // journey. This includes every destination found in the account list.
          val paymentJourney =
            destinationAccount.linkedAccountDetails?.type ?: LinkedPaymentType.None
          val paymentDetails =
            if (paymentJourney != LinkedPaymentType.None) {
              PaymentJourney.NominatedAccount
            } else {
              PaymentJourney.NationwideAccount
            }

          initialisePaymentDetails.startPayment(
            journeyType = paymentDetails,
            accountIndex = sourceAccountModel.accountIndex,
            transactionId = paymentTransactionItem,
            destinationAccount = destinationAccount.accountModel,
            linkedAccountDetails = destinationAccount.linkedAccountDetails
          )

          // The limit check uses the same generated transaction id that was passed to
          // startPayment, so it runs after that payment has been started.
          val result =
            preConfirmPayment.checkPaymentLimit(
              paymentDetails,
              transactionId = paymentTransactionItem
            )
          // The amount is amended whenever one is given, even if the limit check failed. A null
          // amount is reported as 0.0 in the details.
          amount?.let { setAmountAndReference.amendAmount(amount = it, reference = null) }
          when (result) {
            is DataState.Success -> {
              DataState.Success(
                CreatePaymentDetails(
                  accountIndex = sourceAccountModel.accountIndex,
                  payeeId = null,
                  linkedPaymentType = paymentJourney,
                  "",
                  paymentTransactionItem,
                  amount ?: 0.0
                )
              )
            }
            is DataState.Error -> result
            else -> DataState.Error("M011")
          }.let { emit(it) }
        }
      })
    }
}
