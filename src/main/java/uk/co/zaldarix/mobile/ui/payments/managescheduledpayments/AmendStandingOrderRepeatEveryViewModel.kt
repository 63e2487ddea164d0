/*
 * Holds the interval label chosen on the repeat-every screen and writes it back to the standing
 * order being amended when the user leaves. The label starts as "Month" and is replaced in init by
 * the current order's frequency label when GetAmendStandingOrderUseCase returns an order. Each
 * selection then overwrites it, and onBackAction converts it to a payment frequency and passes it
 * to AmendFrequency before popping the back stack.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import android.content.Context
import app.util3.TextFormatter
import app.util3.getFrequencyLabel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import payments2.AmendFrequency
import payments2.GetAmendStandingOrderUseCase
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AmendStandingOrderRepeatEveryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase,
    private val updateAmendStandingOrderFrequency: AmendFrequency,
    private val navigator: Navigator2
) : BaseViewModel() {

    private val _frequencyState = MutableStateFlow("Month")
    private val frequencyFlow: StateFlow<String> = _frequencyState.asStateFlow()

    init {
        loadInitialFrequency()
    }

    fun getFrequencyFlow(): StateFlow<String> = frequencyFlow

    fun onBackAction() {
        // This runs on every back action, so the current label is submitted even when the user
        // changed nothing.
        updateAmendStandingOrderFrequency.amendFrequency(
            TextFormatter.toPaymentFrequency(_frequencyState.value, context)
        )
        navigator.popBackStack3()
    }

    fun onFrequencySelectAction(frequency: String) {
        _frequencyState.value = frequency
    }

    private fun loadInitialFrequency() {
        val amendStandingOrder = getAmendStandingOrder.getAmendStandingOrder()

        amendStandingOrder?.let {
            _frequencyState.value = it.paymentFrequency.getFrequencyLabel(context)
        }
    }
}
