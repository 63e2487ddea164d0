/*
 * Declares the contactless card-control operations for a card token: one sends decline-all and a
 * decline threshold, the other reads the current contactless details.
 */
package app.welvemex

import app.account.ui.TransactionControlModel
import com.apollographql.apollo3.api.Optional
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface ContactlessApi {

    suspend fun getContactlessDeclineStatus(
        tpan: String,
        declineAll: Boolean,
        declineThreshold: Optional<Double>
    ): GraphResponse<TransactionControlModel>

    suspend fun getContactlessDetails(
        tpan: String,
        isFlexOne: Boolean
    ): GraphResponse<TransactionControlModel>
}
