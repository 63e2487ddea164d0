/*
 * Loads the interest-and-tax model once when created and turns it into list rows for whichever tab
 * is chosen. The init coroutine stores a successful result in interestAndTaxModelState and updates
 * the inherited loading state, while challenge or error results send navigation to the error
 * screen. The show…Tab methods read the stored model and pass its matching details to
 * updateTaxItems, which publishes rows through getTaxItems. A tab shown before the load succeeds
 * gets the no-accounts row, since the stored model is still null.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import interestandtax.InterestAndTaxPaidFragmentDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.NavigationCommand
import app.result.DataState
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.usecases.ViewInterestAndTaxPaidUseCase
import app.util2.trackPageView
import uk.co.zaldarix.mobile.bag.accounts.models.InterestAndTaxDetailsModel
import uk.co.zaldarix.mobile.bag.accounts.models.InterestAndTaxModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@SuppressLint("StaticFieldLeak")
@HiltViewModel
class InterestAndTaxPaidViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val interestAndTaxPaidUseCase: ViewInterestAndTaxPaidUseCase,
) : BaseViewModel() {
    private val interestAndTaxModelState: MutableStateFlow<InterestAndTaxModel?> =
        MutableStateFlow(null)
    private val interestAndTaxModelFlow: StateFlow<InterestAndTaxModel?> =
        interestAndTaxModelState.asStateFlow()

    private val taxItemsState: MutableStateFlow<List<InterestAndTaxItem>> =
        MutableStateFlow(emptyList())
    private val taxItemsFlow: StateFlow<List<InterestAndTaxItem>> = taxItemsState.asStateFlow()

    /**
     * Runs once per ViewModel instance in viewModelScope, so the load is cancelled if the
     * ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            when (val dataState = interestAndTaxPaidUseCase.getInterestAndTaxPaid()) {
                is DataState.Loading -> mutableUiState.value = DataLoadingState(true)
                is DataState.Success -> {
                    interestAndTaxModelState.value = dataState.data
                    mutableUiState.value = DataLoadingState(false)
                }

                is DataState.Challenge,
                is DataState.Error,
                -> {
                    mutableUiState.value = DataLoadingState(false)
                    navigateToErrorScreen()
                }
            }
        }
    }

    /**
     * A null message falls back to an empty one, so the row always holds a non-null string.
     */
    fun createNoAccountsItem(message: String?): InterestAndTaxItem.NoTaxableOrTaxFreeAccount {
        return InterestAndTaxItem.NoTaxableOrTaxFreeAccount(message ?: "")
    }

    fun getTaxItems(): StateFlow<List<InterestAndTaxItem>> = taxItemsFlow

    fun getInterestAndTaxFlow(): StateFlow<InterestAndTaxModel?> = interestAndTaxModelFlow

    /**
     * Pairs the tax-free details, or null when no model is loaded yet, with the message to show if
     * they hold no products.
     */
    fun showTaxFreeTab(message: String) {
        updateTaxItems(
            interestAndTaxModelState
                .value
                ?.interestAndTaxForTaxFree to message,
        )
    }

    fun showNonTaxFreeTab(message: String) {
        updateTaxItems(
            interestAndTaxModelState
                .value
                ?.interestAndTaxForNonTaxFree to message,
        )
    }

    fun navigateToErrorScreen() {
        mutableNavigationEvent.value =
            Event(
                NavigationCommand.ToNative(
                    InterestAndTaxPaidFragmentDirections
                        .accountOptionsToInterestAndTaxPaidError(),
                ),
            )
    }

    fun navigateToMoreInfo() {
        mutableNavigationEvent.value =
            Event(
                NavigationCommand.ToNative(
                    InterestAndTaxPaidFragmentDirections
                        .interestAndTaxPaidFragmentToMoreInfoFragment(),
                ),
            )
    }

    /**
     * Sends a page view only once the model has loaded; before that the call does nothing.
     */
    fun trackScreenView() {
        interestAndTaxModelState.value?.let { _ ->
            analyticsHelper.trackPageView("and:accounts:interestandtaxpaid")
        }
    }

    fun updateTaxItems(
        pair: Pair<InterestAndTaxDetailsModel?, String?>,
    ) {
        val items = mutableListOf<InterestAndTaxItem>()

        // Non-empty product details give one InterestAndTaxPaid row per product, in list order,
        // while null details or an empty list give a single no-accounts row. For example, three
        // products yield three rows, and zero products yield one message row.
        if (!pair.first?.productDetails.isNullOrEmpty()) {
            pair.first?.productDetails?.forEach { product ->
                items.add(
                    InterestAndTaxItem.InterestAndTaxPaid(product),
                )
            }
        } else {
            items.add(createNoAccountsItem(pair.second))
        }
        // The list is replaced as a whole, so collectors of getTaxItems receive the new rows in
        // one emission.
        taxItemsState.update { items }
    }
}
