/*
 * Implements gambling block controls over Apollo GraphQL for the GAMBLING merchant control type.
 * Each method runs a query or mutation through GraphExecutor and maps the reply into a
 * CardControlModel with a companion function. A read defaults to an unblocked model when no
 * control comes back, while an update makes a missing control throw inside the transform.
 */
package app.welvemex

import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import app.type.MerchantControlType
import app.di.GetDebitCardMerchantControlQuery
import app.di.SetDebitCardMerchantControlMutation
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class GamblingBlockGraphRepository(
    private val graphApi: ApolloClientProvider
) : GamblingBlockApi {

    companion object {

        fun mapGamblingBlockDetails(
            result: GetDebitCardMerchantControlQuery.Data?
        ): CardControlModel {
            val gamblingControl = result?.debitWelveMex?.merchantControls?.firstOrNull()
            // A null reply or an empty control list reads as not blocked with no impulse delay, so
            // a card without a gambling control is reported as unblocked.
            return if (gamblingControl != null) {
                CardControlModel(
                    declineAll = gamblingControl.declineAll,
                    impulseDelayRemaining = gamblingControl.impulseDelayRemaining
                )
            } else {
                CardControlModel(declineAll = false, impulseDelayRemaining = null)
            }
        }

        fun mapGamblingBlockUpdate(
            result: SetDebitCardMerchantControlMutation.SetDebitWelveMexData?
        ): CardControlModel? {
            val gamblingControl =
                result?.setDebitWelveMex?.merchantControls?.firstOrNull()
            // Unlike the read mapping, there is no default here: a missing control returns null.
            return if (gamblingControl != null) {
                CardControlModel(
                    declineAll = gamblingControl.declineAll,
                    impulseDelayRemaining = gamblingControl.impulseDelayRemaining
                )
            } else null
        }
    }

    override suspend fun setGamblingBlock(
        tpan: String,
        gamblingBlocked: Boolean
    ): GraphResponse<CardControlModel> {
        // When mapGamblingBlockUpdate returns null, the !! in the transform throws a
        // NullPointerException instead of producing a default model.
        return GraphExecutor.executeMutation(
            apolloClient = graphApi.getApolloClient(),
            mutation = SetDebitCardMerchantControlMutation(
                tpan,
                MerchantControlType.GAMBLING,
                gamblingBlocked
            ),
            transform = { mapGamblingBlockUpdate(it)!! }
        )
    }

    override suspend fun getGamblingBlock(tpan: String): GraphResponse<CardControlModel> {
        return GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = GetDebitCardMerchantControlQuery(
                tpan,
                MerchantControlType.GAMBLING
            ),
            transform = { mapGamblingBlockDetails(it) }
        )
    }
}
