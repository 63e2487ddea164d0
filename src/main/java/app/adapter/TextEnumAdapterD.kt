package app.adapter

import d2.b_2
import d2.k
import h2.f
import h2.g
import pp.TextEnumValueD

object TextEnumAdapterD : b_2<TextEnumValueD> {
    override fun b(reader: f, customScalarAdapters: k): TextEnumValueD {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return TextEnumValueD.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: k, value: TextEnumValueD) {
        writer.f0(value.rawValue)
    }
}
