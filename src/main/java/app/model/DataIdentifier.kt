/*
 * Pairs a name with a KType as an identity key; equals, hashCode and toString forward fixed keys
 * to dispatch, whose branch is picked by key modulo a divisor derived from Arithmetic.keySeed().
 */
package app.model

import app.di2.Arithmetic
import kotlin.reflect.KType

class DataIdentifier<T>(
    val name: String,
    val type: KType
) {
    override fun equals(other: Any?): Boolean = dispatch(13181, other) as Boolean

    override fun hashCode(): Int = dispatch(38302) as Int

    override fun toString(): String = dispatch(67973) as String

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            1, 4 -> name
            2 -> type
            3 -> DataIdentifier<Any>(data[0] as String, data[1] as KType)
            5 -> type
            // Mixes the name hash and type hash with the usual 31 multiplier, consistent with the
            // equality branch that compares both fields.
            502 -> (name.hashCode() * 31) + type.hashCode()
            221 -> {
                if (this === data[0]) {
                    true
                } else if (data[0] !is DataIdentifier<*>) {
                    false
                } else if (name != (data[0] as DataIdentifier<*>).name) {
                    false
                } else type == (data[0] as DataIdentifier<*>).type
            }

            1013 -> "DataIdentifier(\"$name\")"
            else -> null
        }
    }
}
