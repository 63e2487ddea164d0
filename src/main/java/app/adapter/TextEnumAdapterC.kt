package app.adapter

import d2.b_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import h2.g
import app.type.MerchantControlType

object TextEnumAdapterC : b_2<MerchantControlType> {
    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MerchantControlType {
        // A null string read here throws NullPointerException; otherwise fromValue maps the text.
        return MerchantControlType.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: CustomScalarAdapters, value: MerchantControlType) {
        writer.f0(value.rawValue)
    }
}
