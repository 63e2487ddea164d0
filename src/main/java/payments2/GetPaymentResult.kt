/*
 * Submits a payment for a transaction through the strong customer authentication flow and turns
 * the repository response into a payment result or an error code.
 */
package payments2

import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import com.google.gson.Gson
import payments.sca.PayeeSelectionRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import javax.inject.Inject
import javax.inject.Named

class GetPaymentResult @Inject constructor(
  private val makeSinglePaymentRepository: PayeeSelectionRepository,
  @Named("gateway") private val gson: Gson
) {
  suspend fun getPaymentResult(transactionId: String): DataState<PaymentResult> =
    makeSinglePaymentRepository.submitPaymentWithSca(transactionId).let {
      val result = it.data
      when {
        it.succeeded && result != null ->
          DataState.Success(gson.fromJson(gson.toJson(result), PaymentResult::class.java))
        else -> DataState.Error(it.code ?: "M011")
      }
    }
}
