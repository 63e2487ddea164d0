/*
 * Supplies the amended standing order details to the success screen and handles leaving it. On
 * construction it reads the amend model once, maps it to a list of ScheduledPaymentDetails and
 * publishes it through a read-only StateFlow. A null model leaves the flow at null.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.amend.standingorder.AmendStandingOrderMapper
import app.navigation2.Navigator2
import payment.ScheduledPaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import payments2.GetAmendStandingOrderUseCase
import javax.inject.Inject

class AmendStandingOrderSuccessViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase,
    private val amendStandingOrderMapper: AmendStandingOrderMapper
) : BaseViewModel() {

    private val _orderDetails: MutableStateFlow<List<ScheduledPaymentDetails>?> =
        MutableStateFlow(null)
    val orderDetails = _orderDetails.asStateFlow()

    init {
        loadOrderDetails()
    }

    fun navigateBackToScheduledPayments() {
        // inclusive = false keeps the scheduled payments screen itself on the back stack, so the
        // user lands on it.
        navigator.popBackStackTo(R.id.scheduledPaymentsScreen, inclusive = false)
    }

    private fun loadOrderDetails() {
        // This is a plain synchronous call made once from init. Later changes in the use case are
        // not observed.
        val amendModel = getAmendStandingOrder.getAmendStandingOrder()
        amendModel?.let {
            _orderDetails.value = amendStandingOrderMapper(it)
        }
    }
}
