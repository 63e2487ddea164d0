/*
 * Formats a Boolean as a text label; each public function passes a fixed key to dispatch, whose
 * branch is chosen by that key modulo a divisor derived from Arithmetic.keySeed().
 */
package app.model

import app.di2.Arithmetic

object BooleanFormatter {

    fun toTrueFalse(flag: Boolean): String = dispatch(64801, flag) as String

    fun toBit(flag: Boolean): String = dispatch(30242, flag) as String

    fun toTrueFalseLabel(flag: Boolean): String = dispatch(11883, flag) as String

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            3 -> toTrueFalse(data[0] as Boolean)
            1 -> if (data[0] as Boolean) "TRUE" else "FALSE"
            2 -> if (data[0] as Boolean) "1" else "0"
            else -> null
        }
    }
}
