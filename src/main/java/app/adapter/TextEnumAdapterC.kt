package app.adapter

import d2.b_2
import d2.k
import h2.f
import h2.g
import pp.MerchantControlType

object TextEnumAdapterC : b_2<MerchantControlType> {
    override fun b(reader: f, customScalarAdapters: k): MerchantControlType {
        // A null string read here throws NullPointerException; otherwise fromValue maps the text.
        return MerchantControlType.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: k, value: MerchantControlType) {
        writer.f0(value.rawValue)
    }
}
