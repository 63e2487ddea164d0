/*
 * Converts the Details object of GetDebitCardTransactionControlQuery between JSON and objects; it
 * carries a single required limit field, and DetailsAdapter reaches it through obj().nullable().
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.Details
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LimitAdapter : Adapter<Details> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Details {
        var responseFields_limit: Any? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter reads limit as whatever JSON value is there, such as a number,
                // string, map or list, so its Kotlin type is Any and callers must check its
                // runtime type.
                0 -> responseFields_limit = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing limit makes the !! throw.
        return Details(
            limit = responseFields_limit!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Details) {
        writer.name("limit")
        AnyAdapter.toJson(writer, customScalarAdapters, value.limit)
    }

    val RESPONSE_NAMES: List<String> = listOf("limit")
}
