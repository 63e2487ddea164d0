/*
 * Abstracts fetching a customer summary by customer number, returning it wrapped in a
 * GraphResponse.
 */
package app.customer.api

import paperless.settings.CustomerSummary
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface CustomerNumberLookup {
    suspend fun fetchCustomerSummary(customerNumber: String): GraphResponse<CustomerSummary>
}
