// Stand-in for the behavioural-biometrics SDK's collected-item base (the SDK is not served by the
// registry): every model turns itself into the positional JSON array sent to the upload endpoint.
// The helpers keep values that org.json rejects (NaN, infinite, null text) out of the arrays.
package com.meltatec.client.android.sdk.common.backend

import org.json.JSONArray
import org.json.JSONException

abstract class CollectionItem {
    @Throws(JSONException::class)
    abstract fun toJSONArray(): JSONArray

    protected fun Double.clearNanOrInfinite(): Double = if (isNaN() || isInfinite()) 0.0 else this

    protected fun Float.clearNanOrInfinite(): Double = toDouble().clearNanOrInfinite()

    @JvmName("clearNanOrInfiniteValue")
    protected fun clearNanOrInfinite(value: Float): Double = value.clearNanOrInfinite()

    protected fun String?.clearNull(): String = this ?: ""
}
