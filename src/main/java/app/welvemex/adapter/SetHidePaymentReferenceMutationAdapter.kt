package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.SetHidePaymentReferenceMutation

/**
 * Writes the variables of SetHidePaymentReferenceMutation (accountNumber, customerNumber, hideReference) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object SetHidePaymentReferenceMutationAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHidePaymentReferenceMutation) {
        writer.name("accountNumber")
        writer.value(value.accountNumber)
        writer.name("customerNumber")
        writer.value(value.customerNumber)
        writer.name("hideReference")
        writer.value(value.hideReference)
    }
}
