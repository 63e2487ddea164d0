/*
 * Implements the lookup with a GraphQL query, run through GraphExecutor on the client supplied by
 * ApolloClientProvider. The response is mapped to a summary that holds only an unread notification
 * count.
 */
package app.customer.api

import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import app.di.GetUnreadNotificationsQuery
import paperless.settings.CustomerSummary
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class GraphCustomerNumberLookup(
    private val graphApi: ApolloClientProvider
) : CustomerNumberLookup {

    /**
     * When the response data or its notification field is null, the count defaults to 0, so
     * callers cannot tell zero unread from missing data.
     */
    override suspend fun fetchCustomerSummary(customerNumber: String): GraphResponse<CustomerSummary> =
        GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = GetUnreadNotificationsQuery(customerNumber = customerNumber)
        ) { data ->
            CustomerSummary(
                notificationCount = data?.retrieveUnreadNotifications?.notificationCount ?: 0
            )
        }
}
