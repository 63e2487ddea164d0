package app.adapter

import d2.b_2
import d2.k
import h2.f
import h2.g
import pp.PinPreference

object TextEnumAdapter : b_2<PinPreference> {
    override fun b(reader: f, customScalarAdapters: k): PinPreference {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return PinPreference.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: k, value: PinPreference) {
        writer.f0(value.rawValue)
    }
}
