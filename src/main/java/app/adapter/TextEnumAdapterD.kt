package app.adapter

import d2.b_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import h2.g
import app.type.TransactionControlType as TextEnumValueD

object TextEnumAdapterD : b_2<TextEnumValueD> {
    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TextEnumValueD {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return TextEnumValueD.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: CustomScalarAdapters, value: TextEnumValueD) {
        writer.f0(value.rawValue)
    }
}
