/*
 * Loads the account chosen by the "accountIndex" saved-state argument, exposes its number as UI
 * state, shows a two-button pop-up and records a page view. The init block starts collecting on
 * viewModelScope only when the index is present. AccountCollector handles each DataState emitted
 * and replaces the whole UiState. The fragment reads uiStateFlow and calls showDialog and
 * trackScreenView.
 */
package uk.co.zaldarix.mobile.ui.accounts.transferIsaIn

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.DataState
import app.result.data
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecases.AccountByIndexUseCase
import app.util2.trackPage
import javax.inject.Inject

class TransferIsaInViewModel @Inject constructor(
    private val getAccountForIndex: AccountByIndexUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * Read-only view of mutableUiState, so only this class and its nested collector can change the
     * state.
     */
    var uiStateFlow: StateFlow<UiState> = mutableUiState.asStateFlow()
        private set

    /**
     * A missing key gives null, which skips loading and leaves sortCodeAndAccountNumber null.
     */
    private val accountIndex: Int? = state["accountIndex"]

    init {
        accountIndex?.let { index ->
            viewModelScope.launch {
                // collect suspends for as long as the use case's flow emits. Cancelling
                // viewModelScope when the view model is cleared ends the collection.
                getAccountForIndex.getAccountByIndex(index).collect(AccountCollector(viewModel = this@TransferIsaInViewModel))
            }
        }
    }

    fun showDialog(
        titleText: String,
        bodyText: String,
        primaryLabel: String,
        secondaryLabel: String
    ) {
        // The primary action opens the link by resolving the URL string through the object its
        // lambda receives. The secondary action is an empty lambda.
        navigator.showMessage(
            ErrorMessage(
                isPopUp = true,
                type = DialogStyle.DialogAnimation.POP02,
                code = "cancel confirm",
                category = "business",
                title = titleText,
                body = bodyText,
                primaryButtonText = primaryLabel,
                primaryButtonAction = {
                    navigator.openUrl(
                        it.getString(
                            R.string.Know_more_transfer_isa_in_url
                        )
                    )
                },
                secondaryButtonText = secondaryLabel,
                secondaryButtonAction = { }
            )
        )
    }

    fun trackScreenView() {
        analyticsHelper.trackPage("savings:transferisain")
    }

    /**
     * The field defaults to null, which means "no account yet".
     */
    data class UiState(
        val sortCodeAndAccountNumber: String? = null,
    )

    private class AccountCollector(private val viewModel: TransferIsaInViewModel) : FlowCollector<DataState<AccountModel?>> {
        override suspend fun emit(value: DataState<AccountModel?>) = updateAccount(value)

        /**
         * The field is filled from accountNumber alone. When data() yields null, the state goes
         * back to a null field, and the fragment then leaves its subtitle unchanged.
         */
        private suspend fun updateAccount(account: DataState<AccountModel?>) = account.data().let { acc ->
            viewModel.mutableUiState.value = UiState(
                sortCodeAndAccountNumber = acc?.accountNumber,
            )
        }
    }
}
