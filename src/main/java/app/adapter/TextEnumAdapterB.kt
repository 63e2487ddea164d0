/*
 * Maps the CardDataType enum to and from its GraphQL string for Apollo, reading a JSON string into
 * the enum and writing the enum's raw value back.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import pp.CardDataType

object TextEnumAdapterB : Adapter<CardDataType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardDataType {
        // The `!!` makes a JSON null throw instead of producing a value.
        return CardDataType.fromValue(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CardDataType) {
        writer.value(value.rawValue)
    }
}
