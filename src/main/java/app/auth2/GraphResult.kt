package app.auth2

import app.result.DataState
import uk.co.zaldarix.mobile.data.graph.GraphResponse

/**
 * Converts a GraphResponse (or Graph Data with status and error info) into a Result State
 */
fun <T> GraphResponse<out T>.toResult(): DataState<T> {
    // The first error with a "code" entry supplies the error value; other errors, or no data,
    // yield M011.
    this.errors.forEach {
        it.extensions?.getOrDefault("code", null)?.let {
            return DataState.Error(it.toString())
        }
    }

    if (this.errors.isNotEmpty()) {
        return DataState.Error("M011")
    }

    data?.let {
        return DataState.Success(it)
    }

    return DataState.Error("M011")
}

/**
 * The same conversion called with the response as an argument, as in toResult(response).
 */
@JvmName("toResultOf")
fun <T> toResult(response: GraphResponse<out T>): DataState<T> = response.toResult()
