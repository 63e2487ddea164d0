/*
 * Turns the transfer targets for a source account into a stream of destination lists, and puts the
 * payee's linked account at the head when one is reported. When the targets carry linked-account
 * details, a second flow of the linked account is observed, and each value it emits rebuilds the
 * list. Otherwise the destinations pass through once. Small hand-written Flow and FlowCollector
 * classes chain these steps: LinkedTargetAccountsFlow feeds LinkedTargetAccountsCollector, and
 * TargetAccountsResultFlow wraps the resulting lists in DataState.Success.
 */
package payments2

import javax.inject.Inject
import app.payments.linkedaccount.AccountWithLinkDetails
import app.payments.models.TargetAccountsModel
import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType

class TransferDestinationMapper @Inject constructor(
    private val getTransferDestinationAccounts: TransferTargetsUseCase,
    private val getLinkedAccount: PayeeAccountLookupUseCase
) {

    /**
     * Each transfer-target state gets its own inner flow. flatMapLatest cancels the earlier inner
     * flow when a new state arrives, so only lists built from the latest state arrive. Any non-success state becomes
     * the fixed error code M011.
     */
    fun getTransferDestinations(
        sourceAccountIndex: Int
    ): Flow<DataState<List<AccountWithLinkDetails>>> =
        getTransferDestinationAccounts
            .observeTransferTargets(sourceAccountIndex)
            .flatMapLatest { result ->
                when (result) {
                    is DataState.Success -> if (result.data.linkedAccountDetails != null) {
                        // Each linked-account emission yields a new list, so one targets state can
                        // produce several successive successes until a newer state cancels it.
                        val flow = mapTargetAccounts(sourceAccountIndex, result.data)
                        TargetAccountsResultFlow(flow)
                    } else {
                        // No linked account, so return the destination accounts as they are
                        flowOf(DataState.Success(result.data.toAccountItems()))
                    }
                    else -> flowOf(DataState.Error("M011"))
                }
            }


    /**
     * The linked account is looked up by the source index. The mapper itself is passed in so the
     * collector can reach its private helpers.
     */
    private fun mapTargetAccounts(
        sourceAccountIndex: Int,
        targetAccountsModel: TargetAccountsModel
    ): Flow<List<AccountWithLinkDetails>> =
        LinkedTargetAccountsFlow(
            getLinkedAccount.observeAccountForPayee(sourceAccountIndex),
            this,
            targetAccountsModel
        )

    /**
     * Each collect starts a fresh collection of the linked-account flow and routes its values
     * through a new LinkedTargetAccountsCollector.
     */
    private class LinkedTargetAccountsFlow(
        val linkedAccountFlow: Flow<DataState<AccountModel?>>,
        val tarnsferDestinationMapper: TransferDestinationMapper,
        val targetAccountsModel: TargetAccountsModel,
    ) :Flow<List<AccountWithLinkDetails>> {
        override suspend fun collect(collector: FlowCollector<List<AccountWithLinkDetails>>) {
            linkedAccountFlow.collect(LinkedTargetAccountsCollector(collector, tarnsferDestinationMapper, targetAccountsModel))
        }
    }

    private class LinkedTargetAccountsCollector(
        val collector: FlowCollector<List<AccountWithLinkDetails>>,
        val tarnsferDestinationMapper: TransferDestinationMapper,
        val targetAccountsModel: TargetAccountsModel,
    ) :FlowCollector<DataState<AccountModel?>> {
        override suspend fun emit(value: DataState<AccountModel?>) {
            collector.emit(
                if (value is DataState.Success) {
                    // The link type comes from the targets model, because the linked-account state
                    // holds only the account.
                    val linkedAccount = tarnsferDestinationMapper.labelLinkedAccount(targetAccountsModel.linkedAccountDetails?.type, value.data)
                    // The linked account, if any, comes first in the list.
                    mutableListOf<AccountWithLinkDetails>().apply {
                        linkedAccount?.let { add(AccountWithLinkDetails(it, linkedAccountDetails = targetAccountsModel.linkedAccountDetails)) }
                        // Drops the destination whose account index matches the linked account, so
                        // that account is not listed twice; with no linked account nothing is
                        // dropped. Example: targets 1,2,3 and linked 2 give 2,1,3.
                        addAll(with(tarnsferDestinationMapper) { targetAccountsModel.toAccountItems() }.filter { !(linkedAccount != null && it.accountModel.accountIndex == linkedAccount.accountIndex) })
                    }
                } else {
                    // A non-success linked-account state still emits the plain destination list
                    // rather than an error.
                    with(tarnsferDestinationMapper) { targetAccountsModel.toAccountItems() }
                }
            )
        }
    }

    /**
     * Wraps each list from the inner flow in DataState.Success so it matches the outer flow's
     * element type.
     */
    private class TargetAccountsResultFlow(
        val flow: Flow<List<AccountWithLinkDetails>>
    ) :Flow<DataState.Success<List<AccountWithLinkDetails>>> {
        override suspend fun collect(collector: FlowCollector<DataState.Success<List<AccountWithLinkDetails>>>) {
            flow.collect(TargetAccountsResultCollector(collector))
        }
    }

    private class TargetAccountsResultCollector(
        val collector: FlowCollector<DataState.Success<List<AccountWithLinkDetails>>>
    ) : FlowCollector<List<AccountWithLinkDetails>> {
        override suspend fun emit(value: List<AccountWithLinkDetails>) {
            collector.emit(DataState.Success(value))
        }
    }

    /**
     * Wraps each destination account with no link details.
     */
    private fun TargetAccountsModel.toAccountItems(): List<AccountWithLinkDetails> =
        destinationAccounts.map { AccountWithLinkDetails(it) }

    private fun labelLinkedAccount(linkedPaymentType: LinkedPaymentType?, linkedAccount: AccountModel?): AccountModel? {
        // An account that already has a description is returned as is, and a null account stays
        // null in every branch.
        return if (!linkedAccount?.accountDescription.isNullOrEmpty()) {
            linkedAccount
        } else {
            // Only Nominated and SwitchedOut get a fallback description; any other or null type
            // leaves the account unchanged.
            when (linkedPaymentType) {
                LinkedPaymentType.Nominated -> linkedAccount?.copy(accountDescription = "Nominated Account")
                LinkedPaymentType.SwitchedOut -> linkedAccount?.copy(accountDescription = "Switched Out Account")
                else -> linkedAccount
            }
        }
    }

}
