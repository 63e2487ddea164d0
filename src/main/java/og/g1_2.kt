package og

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers under their short names: a is the default (CPU) pool, b the IO pool.
 */
object g1_2 {
    @JvmStatic
    fun a(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun b(): CoroutineDispatcher = Dispatchers.IO
}
