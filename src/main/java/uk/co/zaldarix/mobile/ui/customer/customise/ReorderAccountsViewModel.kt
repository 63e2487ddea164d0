/*
 * Lets the user reorder their accounts and save that order. Repository accounts become
 * ReorderableAccount items, and the stored id-to-index map is applied to them to build the list on
 * screen. Each change to that list is turned into UiState flags for confirm and reset. Orders are
 * compared as joined account-id strings: originalOrder holds the repository order and currentOrder
 * holds the order last built from storage.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customise.ReorderableAccount
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.data
import app.util3.getAccountTitleDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.uid
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ReorderAccountsViewModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    private val preferenceStorage: PreferenceStorage,
    private val navigator: Navigator2,
    accountsRepository: AccountsRepository,
) : ViewModel() {

    data class UiState(
        val accounts: List<ReorderableAccount> = emptyList(),
        val confirmEnabled: Boolean = false,
        val resetEnabled: Boolean = false,
        val messageModel: MessageModel? = null,
        val saved: Boolean = false,
    )

    /**
     * Started eagerly so that its value is filled without a subscriber, because resetOrder reads
     * the value directly. A null data result gives an empty list, and a missing description
     * becomes "".
     */
    private val accountsFlow: StateFlow<List<ReorderableAccount>> = accountsRepository.getAccountsFlow()
        .map { accountsResult ->
            accountsResult.data?.map { account ->
                ReorderableAccount(
                    accountId = account.uid,
                    accountTypeId = account.accountDescription ?: "",
                    accountTitle = account.getAccountTitleDetails(applicationContext),
                )
            } ?: emptyList()
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val orderedAccounts = MutableStateFlow<List<ReorderableAccount>>(emptyList())
    /**
     * Both strings are written by the first collector in init and read by the second, so the flags
     * can only be compared with the latest loaded orders.
     */
    private var originalOrder = ""
    private var currentOrder = ""
    private val mutableUiState = MutableStateFlow(UiState())
    val uiStateFlow = mutableUiState.asStateFlow()

    fun onBackPressed() {
        // confirmEnabled is true only while the list on screen differs from the stored order, so
        // the discard prompt appears only when there are unsaved moves.
        if (uiStateFlow.value.confirmEnabled) {
            mutableUiState.update {
                it.copy(
                    messageModel = MessageModel(
                        body = "Are you sure you want to discard your changes?",
                        primaryButtonText = "Keep editing",
                        primaryButtonAction = {
                            mutableUiState.update { state -> state.copy(messageModel = null) }
                        },
                        secondaryButtonText = "Discard changes",
                        secondaryButtonAction = { navigator.popBackStack3() },
                        dismissDialog = {
                            mutableUiState.update { state -> state.copy(messageModel = null) }
                        },
                        messageType = MessageType2.InformationType
                    )
                )
            }
        } else {
            navigator.popBackStack3()
        }
    }

    /**
     * Produces the key used for every order comparison; ids "a", "b", "c" give "abc".
     */
    private fun joinAccountIds(list: List<ReorderableAccount>) =
        list.joinToString(separator = "") { it.accountId }

    fun saveOrder() {
        val itemMap = orderedAccounts.value
        // An order equal to the default one is stored as an empty map
        val map = if (joinAccountIds(itemMap) == originalOrder) {
            emptyMap()
        } else {
            // For example, the list [C, A, B] becomes {C=0, A=1, B=2}.
            itemMap.mapIndexed { index, reorderableAccount -> reorderableAccount.accountId to index }.toMap()
        }

        // saved is set only after saveAccountIndexMap has returned inside the coroutine.
        viewModelScope.launch {
            preferenceStorage.saveAccountIndexMap(map)

            mutableUiState.update {
                it.copy(
                    saved = true
                )
            }
        }

    }

    fun onContinue() {
        navigator.navigateToAccountList()
    }

    fun moveAccountUp(index: Int) {
        orderedAccounts.update {
            // Swaps the item at index with the one after it. index must lie in 0..size-2,
            // otherwise the list access throws IndexOutOfBoundsException.
            swapItems(it.toMutableList(), index, index + 1).toList()
        }
    }

    fun moveAccountDown(index: Int) {
        orderedAccounts.update {
            // Swaps the item at index with the one before it, so index must be at least 1.
            swapItems(it.toMutableList(), index, index - 1).toList()
        }
    }

    /**
     * Swaps in place and returns the same list. Callers pass a fresh copy, so the list held by the
     * StateFlow is never changed in place.
     */
    private fun <T> swapItems(list: MutableList<T>, i: Int, j: Int): MutableList<T> {
        val temp = list[i]
        list[i] = list[j]
        list[j] = temp
        return list
    }

    fun resetOrder() {
        viewModelScope.launch {
            // Restores the repository order, which turns resetEnabled off. confirmEnabled stays on
            // only if the stored order was not the default.
            orderedAccounts.update {
                accountsFlow.value
            }
        }
    }

    init {
        viewModelScope.launch {
            // Runs again whenever the accounts or the stored map change, and overwrites
            // orderedAccounts, so unsaved moves are lost.
            combine(
                accountsFlow,
                preferenceStorage.selectedAccountsFlow
            ) { accounts, order ->
                accounts to order
            }.collect { (accounts, order) ->
                val mutableOrderedList = accounts.toMutableList()
                originalOrder = joinAccountIds(accounts)
                // Entries are applied in the map's iteration order. For accounts [A, B, C] and the
                // map {C=0}, C is removed and inserted at 0, giving [C, A, B]. An unknown id or an
                // index outside the list is skipped.
                order.forEach { (id, index) ->
                    val itemToMove = mutableOrderedList.find { it.accountId == id }
                    itemToMove?.takeIf { index in mutableOrderedList.indices }?.let {
                        mutableOrderedList.remove(itemToMove)
                        mutableOrderedList.add(index, itemToMove)
                    }
                }
                orderedAccounts.value = mutableOrderedList.toList()
                // Becomes the baseline that confirmEnabled is compared against.
                currentOrder = joinAccountIds(mutableOrderedList)
            }
        }

        viewModelScope.launch {
            orderedAccounts.collect {
                // Moving one item turns confirmEnabled on, and moving it back turns it off again.
                val itemsChanged = joinAccountIds(it) != currentOrder
                val resetEnabled = joinAccountIds(it) != originalOrder
                mutableUiState.update { newState ->
                    newState.copy(
                        accounts = it,
                        confirmEnabled = itemsChanged,
                        resetEnabled = resetEnabled,
                    )
                }
            }
        }
    }
}
