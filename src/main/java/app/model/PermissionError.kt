/*
 * Records a denied permission name as a CollectResult; toString forwards a fixed key to dispatch,
 * whose branch depends on key modulo a divisor derived from Arithmetic.keySeed().
 */
package app.model

import app.di2.Arithmetic
import app.di2.CollectResult

class PermissionError(val permission: String): CollectResult {

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            1 -> permission
            1013 -> "Permission denied: $permission"
            else -> null
        }
    }

    override fun toString(): String = dispatch(92813) as String
}
