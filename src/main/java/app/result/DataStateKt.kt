package app.result

import app.auth2.GraphResponseException
import app.device2.NoConnectionException
import java.net.SocketTimeoutException

/** Returns the data object from the DataState if it is available, otherwise null. */
val <T> DataState<T>.data: T? get() = when (this) {
    is DataState.Success -> data
    else -> null
}

/** The same data, read with a call, as in result.data(). */
fun <T> DataState<T>.data(): T? = data

/** The data, under the name some callers read it by. */
val <T> DataState<T>.dataOrNull: T? get() = data

/** The data, read with a call, as in result.dataOrNull(). */
fun <T> DataState<T>.dataOrNull(): T? = data

/**
 * Returns true if the DataState is a success holding non-null data.
 */
inline val DataState<*>.succeeded: Boolean get() = this is DataState.Success && data != null

/**
 * Returns the error code from the DataState if it contains an error state, otherwise null.
 */
val <T> DataState<T>.code: String? get() = (this as? DataState.Error)?.code

/**
 * The same error code, read with a call, as in result.code().
 */
fun <T> DataState<T>.code(): String? = (this as? DataState.Error)?.code

/**
 * Maps the exception to an error state; unknown exceptions use [default] and [details].
 */
fun Exception.toError(default : String = "M011" ,details : String?=null ): DataState.Error {
    // Only unmatched exceptions use default and details; the mapped ones below always drop
    // details.
    return   when (this) {
        is SocketTimeoutException -> {
            DataState.Error("M040")
        }
        is GraphResponseException -> {
            // This always yields "M011", even when the caller passes a different default.
            DataState.Error("M011")
        }
        is NoConnectionException -> {
            DataState.Error("M009")
        }
        else ->
            DataState.Error(default ,details)

    }
}

/**
 * The same mapping called with the exception as an argument, as in toError(e).
 */
@JvmName("toErrorOf")
fun toError(exception: Exception, default: String = "M011", details: String? = null): DataState.Error =
    exception.toError(default, details)
