/*
 * Looks up a fraud message by key and passes the repository's data state back to the caller
 * unchanged.
 */
package payments2

import app.result.DataState
import payments.sca.FraudMessageRepository
import uk.co.zaldarix.mobile.bag.utility.models.FraudMessage
import javax.inject.Inject

class GetFraudMessage @Inject constructor(private val fraudMessages: FraudMessageRepository) {
  suspend fun getFraudMessage(key: String): DataState<FraudMessage?> =
    fraudMessages.getFraudMessage(key)
}
