/*
 * Turns looked-up address records into single-line address strings for a list screen, and passes
 * the user's choice on to the next screen. The use case's flow is wrapped by AddressListFlow,
 * whose collector maps each emitted list into a UiState. viewModelScope then holds the latest
 * value as a StateFlow that starts at null. Picking an entry sends its index and text to the
 * selected-address screen.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import app.usecase.GetAddressLinesUseCase
import javax.inject.Inject

class LookupAddressListViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getAddressList: GetAddressLinesUseCase,
) : ViewModel() {

    /**
     * Null until the source first emits, and null again whenever the source emits null, so null
     * means no list rather than an empty one.
     */
    val uiState: StateFlow<UiState?> =
        AddressListFlow(getAddressList.getAddressLines()).stateInWithInitial(viewModelScope, null)

    fun onAddressSelected(addressIndex: Int, address: String) {
        // The values travel under the keys "addressIndex" and "address", so the destination has to
        // read them by those exact names.
        navigator.navigateTo(
            destinationId = R.id.action_changeAddressListPage_to_selectedAddressScreen,
            optionalArgs = bundleOf(
                "addressIndex" to addressIndex,
                "address" to address,
            ),
        )
    }

    fun onContactUsClicked() {
        navigator.navigateTo(R.id.action_changeAddressListPage_to_contactUsInfoScreen)
    }

    data class UiState(
        val addressList: List<String>? = null
    )

    /**
     * Each collect subscribes to source afresh and forwards through a new AddressListCollector, so
     * separate collectors share no state.
     */
    class AddressListFlow(
        private val source: Flow<List<AddressLinesModel>?>,
    ) : Flow<UiState?> {
        override suspend fun collect(
            collector: FlowCollector<UiState?>
        ) {
            source.collect(AddressListCollector(collector))
        }

        class AddressListCollector(
            private val downstream: FlowCollector<UiState?>,
        ) : FlowCollector<List<AddressLinesModel>?> {
            override suspend fun emit(
                value: List<AddressLinesModel>?
            ) {
                // Each model becomes one string by joining its lines with ", ", and null
                // addressLines become "". This keeps one entry per model, so indices match the
                // source list. For example, lines ["1 High St", "Leeds"] give "1 High St, Leeds".
                downstream.emit(
                    value?.let {
                        UiState(
                            addressList = value.map { address ->
                                address.addressLines?.joinToString(separator = ", ").orEmpty()
                            }
                        )
                    }
                )
            }
        }

    }

}
