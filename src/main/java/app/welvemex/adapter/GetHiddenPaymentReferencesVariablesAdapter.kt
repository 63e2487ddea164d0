package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetHiddenPaymentReferencesQuery

/**
 * Writes the variables of GetHiddenPaymentReferencesQuery (customerNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetHiddenPaymentReferencesVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHiddenPaymentReferencesQuery) {
        writer.name("customerNumber")
        writer.value(value.customerNumber)
    }
}
