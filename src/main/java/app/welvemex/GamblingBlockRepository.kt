/*
 * Singleton wrapper that calls the gambling block API and turns each graph response into a
 * DataState with toResult. Any exception is logged and returned as an error state instead.
 */
package app.welvemex

import app.result.DataState
import app.result.toError
import app.auth2.toResult
import logging.Logger
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GamblingBlockRepository @Inject constructor(
    private val gamblingBlockGraphApi: GamblingBlockApi
) {

    /**
     * Only this read logs a trace line; the update logs nothing unless it fails.
     */
    suspend fun getGamblingBlockDetails(tpan: String): DataState<CardControlModel> {
        return try {
            // The card token is kept out of the log
            Logger.log("GRAPH: GamblingBlockGraphRepository: getGamblingBlockDetails(tpan: ***) Fired.")
            val response = gamblingBlockGraphApi.getGamblingBlock(tpan)
            toResult(response)
        } catch (e: Exception) {
            Logger.logError(e)
            toError(e)
        }
    }

    suspend fun setGamblingBlock(
        tpan: String,
        gamblingBlocked: Boolean
    ): DataState<CardControlModel> {
        return try {
            val response = gamblingBlockGraphApi.setGamblingBlock(
                tpan = tpan,
                gamblingBlocked = gamblingBlocked
            )
            toResult(response)
        } catch (exception: Exception) {
            Logger.logError(exception)
            toError(exception)
        }
    }
}
