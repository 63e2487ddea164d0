/*
 * Implements the token lookup by running a GraphQL query through GraphExecutor with the provider's
 * Apollo client, then converting the query data into the card token model.
 */
package app.graph2

import app.account.ui.DebitCardIdemiaTokenModel
import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import pp.CardDataType
import app.di.DebitCardIdemiaTokenQuery
import app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class GraphLookupRepository(
    private val graphApi: ApolloClientProvider,
) : GraphAccountRepository {

    override suspend fun lookupAccount(
        accNumber: String,
        tokenisedDebitCardNumber: String,
        action: CardDataType
    ) = GraphExecutor.executeQuery(
        graphApi.getApolloClient(),
        DebitCardIdemiaTokenQuery(accNumber, tokenisedDebitCardNumber, action),
        ::toLookupResult
    )

    /**
     * Tolerates null data or missing fields: each token simply becomes null instead of throwing,
     * so a partial response still yields a model.
     */
    private fun toLookupResult(data: DebitCardIdemiaTokenData?): DebitCardIdemiaTokenModel {
        val idemiaToken = data?.debitCardIdemiaToken?.idemiaToken
        val userAuthenticationIdemiaToken =
            data?.debitCardUserAuthenticationIdemiaToken?.userAuthenticationIdemiaToken
        return DebitCardIdemiaTokenModel(idemiaToken, userAuthenticationIdemiaToken)
    }
}
