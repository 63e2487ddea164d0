/*
 * Creates a SafeLazy from an initializer through dispatch, which picks a branch by key modulo a
 * divisor derived from Arithmetic.keySeed().
 */
package app.model

import app.di2.Arithmetic

fun <T : Any?> lazy(initializer: () -> T): SafeLazy<T> = dispatch(97201, initializer) as SafeLazy<T>

private fun dispatch(key: Int, vararg data: Any?): Any? {
    val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
    return when (key % result) {
        1 -> SafeLazy(data[0] as () -> Any?)
        2 -> SuspendLazy(initializer = data[0] as suspend () -> Any?)
        else -> null
    }
}
