package app.adapter

import d2.b_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import h2.g
import pp.PinPreference

object TextEnumAdapter : b_2<PinPreference> {
    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinPreference {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return PinPreference.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: CustomScalarAdapters, value: PinPreference) {
        writer.f0(value.rawValue)
    }
}
