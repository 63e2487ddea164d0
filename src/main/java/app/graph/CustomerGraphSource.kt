/*
 * Contract for customer GraphQL calls: one fetches hidden payment references by customer number,
 * the other submits a hide-reference setting and returns a string.
 */
package app.graph

import paperless.settings.HiddenPaymentReferencesModel
import paperless.settings.PaymentReferencePayloadModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface CustomerGraphSource {
    suspend fun fetchCustomer(customerNumber: String): GraphResponse<HiddenPaymentReferencesModel>
    suspend fun submitPaymentReference(paymentReferencePayloadModel : PaymentReferencePayloadModel): GraphResponse<String>
}
