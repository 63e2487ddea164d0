package app.auth2

import com.apollographql.apollo3.ApolloClient

/**
 * Supplies the ApolloClient instance that executeMutation and executeQuery take.
 */
interface ApolloClientProvider {
    fun getApolloClient(): ApolloClient
}
