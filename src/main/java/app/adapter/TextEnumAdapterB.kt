package app.adapter

import d2.b_2
import d2.k
import h2.f
import h2.g
import pp.CardDataType

object TextEnumAdapterB : b_2<CardDataType> {
    override fun b(reader: f, customScalarAdapters: k): CardDataType {
        // A null string from the reader throws NullPointerException before fromValue runs.
        return CardDataType.fromValue(reader.nextString()!!)
    }

    override fun a(writer: g, customScalarAdapters: k, value: CardDataType) {
        writer.f0(value.rawValue)
    }
}
