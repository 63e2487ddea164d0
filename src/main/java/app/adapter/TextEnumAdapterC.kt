/*
 * Maps the MerchantControlType enum to and from its GraphQL string for Apollo, reading a JSON
 * string into the enum and writing the enum's raw value back.
 */
package app.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.type.MerchantControlType

object TextEnumAdapterC : Adapter<MerchantControlType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MerchantControlType {
        // The `!!` makes a JSON null throw instead of producing a value.
        return MerchantControlType.fromValue(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MerchantControlType) {
        writer.value(value.rawValue)
    }
}
