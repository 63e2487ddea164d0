package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.DebitCardIdemiaTokenQuery

/**
 * Writes the variables of DebitCardIdemiaTokenQuery (accountNumber, tpan, action) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object DebitCardIdemiaTokenQueryAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DebitCardIdemiaTokenQuery) {
        writer.name("accountNumber")
        writer.value(value.accountNumber)
        writer.name("tpan")
        writer.value(value.tpan)
        writer.name("action")
        writer.value(value.action.rawValue)
    }
}
