package app.auth2

/**
 * Supplies the c2.b_2 instance that executeMutation and executeQuery take.
 */
interface ApolloClientProvider {
    fun getApolloClient(): c2.b_2
}
