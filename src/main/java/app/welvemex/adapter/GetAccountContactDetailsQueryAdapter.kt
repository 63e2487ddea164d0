package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetAccountContactDetailsQuery

/**
 * Writes the variables of GetAccountContactDetailsQuery (accountNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetAccountContactDetailsQueryAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountContactDetailsQuery) {
        writer.name("accountNumber")
        writer.value(value.accountNumber)
    }
}
