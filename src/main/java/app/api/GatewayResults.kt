package app.api

import app.result.DataState
import com.google.gson.Gson
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Success requires non-null data, so data!! cannot throw here; failures without a code map to
 * "M011".
 */
fun <T> GatewayResponse<out T>.toResult(): DataState<T> =
    if (isSucceeded()) {
        DataState.Success(data!!)
    } else {
        DataState.Error(errorCode ?: "M011")
    }

/**
 * Only the success flag counts here, so null data yields Success(null).
 */
fun <T> GatewayResponse<out T>.toResultAllowingNullData(): DataState<T?> =
    if (success) {
        DataState.Success(data)
    } else {
        DataState.Error(errorCode ?: "M011")
    }

fun GatewayResponse<*>.isSucceeded() =
    success && data != null

fun <T> GatewayResponse<T>.toJson(gson: Gson): String = gson.toJson(this)

/*
 * The same conversions called with the response as an argument, as in toResult(response). The
 * JVM names differ from the extensions above, which take the same parameter on the JVM.
 */
@JvmName("toResultOf")
fun <T> toResult(response: GatewayResponse<out T>): DataState<T> = response.toResult()

@JvmName("toResultAllowingNullDataOf")
fun <T> toResultAllowingNullData(response: GatewayResponse<out T>): DataState<T?> =
    response.toResultAllowingNullData()

@JvmName("isSucceededOf")
fun isSucceeded(response: GatewayResponse<*>) = response.isSucceeded()

/**
 * The whole response, envelope included, as JSON: what a Sencha caller gets back for it.
 */
fun toJsonString(response: GatewayResponse<*>, gson: Gson): String = gson.toJson(response)
