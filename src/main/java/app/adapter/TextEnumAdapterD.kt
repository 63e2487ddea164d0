/*
 * Maps TextEnumValueD, an import alias, to and from its GraphQL string for Apollo, reading a JSON
 * string into the enum and writing its raw value back.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.type.TransactionControlType as TextEnumValueD

object TextEnumAdapterD : Adapter<TextEnumValueD> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TextEnumValueD {
        // The `!!` makes a JSON null throw instead of producing a value.
        return TextEnumValueD.fromValue(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TextEnumValueD) {
        writer.value(value.rawValue)
    }
}
