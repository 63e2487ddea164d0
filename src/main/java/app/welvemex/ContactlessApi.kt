package app.welvemex

import app.account.ui.TransactionControlModel
import d2.z_2
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface ContactlessApi {

    /**
     * Sends the decline settings for the card identified by tpan and returns the resulting
     * control.
     */
    suspend fun getContactlessDeclineStatus(
        tpan: String,
        declineAll: Boolean,
        declineThreshold: z_2<Double>
    ): GraphResponse<TransactionControlModel>

    suspend fun getContactlessDetails(
        tpan: String,
        isFlexOne: Boolean
    ): GraphResponse<TransactionControlModel>
}
