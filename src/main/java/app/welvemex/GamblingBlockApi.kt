/*
 * Declares the gambling block operations for a card token: one sets whether gambling merchants are
 * blocked, the other reads the current block state.
 */
package app.welvemex

import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface GamblingBlockApi {
    suspend fun setGamblingBlock(
        tpan: String,
        gamblingBlocked: Boolean
    ): GraphResponse<CardControlModel>

    suspend fun getGamblingBlock(tpan: String): GraphResponse<CardControlModel>
}
