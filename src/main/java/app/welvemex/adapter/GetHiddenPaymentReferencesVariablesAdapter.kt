package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import app.di.GetHiddenPaymentReferencesQuery

/**
 * Writes the variables of GetHiddenPaymentReferencesQuery (customerNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetHiddenPaymentReferencesVariablesAdapter {
    fun serializeVariables(writer: h2.g, customScalarAdapters: CustomScalarAdapters, value: GetHiddenPaymentReferencesQuery) {
        writer.writer.name("customerNumber")
        writer.writer.value(value.customerNumber)
    }
}
