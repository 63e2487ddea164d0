/*
 * Checks a risk-based payment limit against the smallest allowed amount and turns a shortfall into
 * a DataState error. A missing range is error M011. checkPaymentLimit otherwise yields
 * Success(null) or defers to limitErrorFor, which attaches a limitExceeded route built by
 * buildLimitUrl.
 */
package payments.mapping

import javax.inject.Inject
import app.result.DataState
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentLimitReason
import uk.co.zaldarix.mobile.bag.payments.models.PaymentLimitAndReason
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType

class PaymentLimitMapper @Inject constructor() {
    fun checkPaymentLimit(
        limitAndReason: PaymentLimitAndReason?, amountRange: AmountRange?
    ): DataState<String?> = when {
        amountRange == null ->
            DataState.Error("M011")
        // A limit below the minimum means no allowed amount fits; for example, limit 50.0 with
        // minimum 100.0 triggers an error. A null limitAndReason passes.
        limitAndReason != null && limitAndReason.limit < amountRange.minimum ->
            limitErrorFor(limitAndReason.limit, limitAndReason)
        else ->
            DataState.Success(null)
    }

    fun buildLimitUrl(
        limitInformationType: RbpLimitInformationType, limit: String?, reason: String
    ): String =
        "limitExceeded?type=$limitInformationType&limit=$limit&limitReason=$reason&availableBalance=null&isAmendStandingOrder=false"

    fun limitErrorFor(
        maxAmount: Double, limitAndReason: PaymentLimitAndReason
    ): DataState<String> = when {
        maxAmount > 0.0 ->
            DataState.Error(
                "rbp_limit_error", buildLimitUrl(
                    RbpLimitInformationType.LIMIT_EXCEEDED, limitAndReason.limit.toString(), limitAndReason.reason.intValue.toString()
                )
            )
        // Reached only when the limit is zero or negative: blocked payees get plain M011 instead
        // of a limit route.
        limitAndReason.reason == PaymentLimitReason.PayeeBlockedFromThisAccount || limitAndReason.reason == PaymentLimitReason.PayeeBlocked ->
            DataState.Error("M011")
        else ->
            DataState.Error(
                "rbp_limit_error", buildLimitUrl(
                    RbpLimitInformationType.LIMIT_REACHED, null, limitAndReason.reason.intValue.toString()
                )
            )
    }
}
