package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Flow operators under their short names, called as i.b(...) and i.y(...).
 */
object i {
    /** The flow without its null values. */
    @JvmStatic
    fun <T : Any> b(flow: Flow<T?>): Flow<T> = flow.filterNotNull()

    /** The flow without repeats: a value equal to the one before it is dropped. */
    @JvmStatic
    fun <T> y(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
