/*
 * Wraps an exception as a CollectResult; toString passes a fixed key to dispatch, which picks a
 * branch by key modulo a divisor derived from Arithmetic.keySeed().
 */
package app.model

import app.di2.Arithmetic
import app.di2.CollectResult
import com.belnevio.InMobileException

class InMobileErrorHolder(val exception: InMobileException): CollectResult {

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            1 -> exception
            1013 -> exception.toString()
            else -> null
        }
    }

    override fun toString(): String = dispatch(98213) as String
}
