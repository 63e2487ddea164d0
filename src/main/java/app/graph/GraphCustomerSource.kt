/*
 * Implements the customer GraphQL contract on Apollo: each call builds a query or mutation, runs
 * it through GraphExecutor and maps the returned data with the private extensions below. The
 * client is taken from the provider on each call, not stored.
 */
package app.graph

import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import app.di.GetHiddenPaymentReferencesQuery
import app.di.SetHidePaymentReferenceMutation
import paperless.settings.HiddenPaymentReferencesModel
import paperless.settings.PaymentReferencePayloadModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class GraphCustomerSource(
    private val graphApi: ApolloClientProvider,
) : CustomerGraphSource {
    override suspend fun fetchCustomer(customerNumber: String): GraphResponse<HiddenPaymentReferencesModel> {
        val query = GetHiddenPaymentReferencesQuery(customerNumber)

        return GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = query,
        ) { data -> data.mapCustomer() }
    }

    override suspend fun submitPaymentReference(paymentReferencePayloadModel: PaymentReferencePayloadModel):  GraphResponse<String>{
        // The payload's account number, customer number and hide flag map one-to-one onto the
        // mutation variables.
        val mutation = SetHidePaymentReferenceMutation(
            accountNumber = paymentReferencePayloadModel.accNumber,
            customerNumber = paymentReferencePayloadModel.customerNumber,
            hideReference = paymentReferencePayloadModel.hideReference
        )
        return GraphExecutor.executeMutation(
            graphApi.getApolloClient(),
            mutation = mutation,
            transform = { it?.mapPaymentReference() }
        )
    }

    private companion object {
        fun GetHiddenPaymentReferencesQuery.Data?.mapCustomer(): HiddenPaymentReferencesModel {
            // If the data or the hidePaymentReferencesByPartyId field is null, this yields a model
            // holding a null account list rather than failing.
            return HiddenPaymentReferencesModel(this?.hidePaymentReferencesByPartyId?.accountNumberList)
        }

        fun SetHidePaymentReferenceMutation.SetHidePaymentReferenceData?.mapPaymentReference(): String? {
            // Returns the customer number echoed by the mutation, or null when the data or field
            // is absent.
            return this?.setHidePaymentReferencesByPartyId?.customerNumber
        }

    }
}
