/*
 * Contract for a suspending lookup of debit card tokens by account and tokenised card number,
 * wrapped in GraphResponse.
 */
package app.graph2

import app.account.ui.DebitCardIdemiaTokenModel
import pp.CardDataType
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface GraphAccountRepository {
    suspend fun lookupAccount(
        accNumber: String,
        tokenisedDebitCardNumber: String,
        action: CardDataType
    ): GraphResponse<DebitCardIdemiaTokenModel>
}
