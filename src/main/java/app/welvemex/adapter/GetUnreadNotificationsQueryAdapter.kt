package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetUnreadNotificationsQuery

/**
 * Writes the variables of GetUnreadNotificationsQuery (customerNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetUnreadNotificationsQueryAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUnreadNotificationsQuery) {
        writer.name("customerNumber")
        writer.value(value.customerNumber)
    }
}
