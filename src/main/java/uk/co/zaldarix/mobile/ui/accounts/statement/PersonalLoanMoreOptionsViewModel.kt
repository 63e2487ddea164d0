/*
 * Builds the menu sections for one loan account, identified by the index passed in saved state.
 * When collection of uiState starts, a coroutine reads the account once and turns its description
 * into the rename row's subtitle. It then writes the finished list into the private mutable state,
 * which the exposed flow mirrors. Each row carries its own click lambda that calls the navigator.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.usecases.AccountByIndexUseCase
import items.MoreOptionsIconItem
import items.MoreOptionsItem
import items.MoreOptionsTrailingTextItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.Navigator
import app.result.data
import app.util2.stateInWithInitial
import javax.inject.Inject

class PersonalLoanMoreOptionsViewModel @Inject constructor(
    private val navigator: Navigator,
    val getAccountForIndex: AccountByIndexUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing argument becomes -1, and that value is still passed to the account lookup.
     */
    private val accountIndex = savedStateHandle.get<Int>("accountIndex") ?: -1

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState
        .onStart {
            buildMenuItems()
        }
        .stateInWithInitial(viewModelScope, UiState())

    private fun buildMenuItems() {
        viewModelScope.launch {
            val menuItems =
                getAccountForIndex.getAccountByIndex(accountIndex).first().data()?.accountDescription.let {
                    buildMoreOptions(accountIndex, accountName = it ?: "")
                }
            mutableUiState.update { state ->
                state.copy(moreOptions = menuItems)
            }
        }
    }

    /**
     * The rename lambda captures accountIndex and puts it into a new Bundle on each click, so the
     * rename screen receives the same index this screen was opened with.
     */
    private fun buildMoreOptions(
        accountIndex: Int, accountName: String
    ) = listOf(
        MoreOptionsItem(
            header = "Account information", sections = listOf(
                MoreOptionsTrailingTextItem(
                    title = "Account name",
                    subtitle = accountName,
                    label = "Rename",
                    onClick = {
                        val bundle = Bundle()
                        bundle.putInt("accountIndex", accountIndex)
                        navigator.navigateToNative(
                            R.id.action_moreOptions_to_changeAccountNameFragment,
                            bundle
                        )
                    }
                )
            )
        ),
        MoreOptionsItem(
            header = "Statements", sections = listOf(
                MoreOptionsIconItem(
                    title = "Paperless settings",
                    icon = R.drawable.ic_chevron_right,
                    onClick = {
                        navigator.navigate(R.id.action_moreOptions_to_paperless_settings)
                    }
                ),
            )
        )
    )

    data class UiState(
        val moreOptions: List<MoreOptionsItem> = emptyList(),
    )
}
