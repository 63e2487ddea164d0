package app.adapter

import d2.b_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import h2.g
import pp.CardDataType

object TextEnumAdapterB : b_2<CardDataType> {
    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CardDataType {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return CardDataType.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: CustomScalarAdapters, value: CardDataType) {
        writer.f0(value.rawValue)
    }
}
