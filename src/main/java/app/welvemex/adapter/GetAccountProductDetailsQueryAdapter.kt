package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetAccountProductDetailsQuery

/**
 * Writes the variables of GetAccountProductDetailsQuery (productIdList) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetAccountProductDetailsQueryAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountProductDetailsQuery) {
        writer.name("productIdList")
        writer.beginArray()
        value.productIdList.forEach { writer.value(it) }
        writer.endArray()
    }
}
