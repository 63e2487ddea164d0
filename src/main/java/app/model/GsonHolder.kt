/*
 * Holds a single shared Gson instance, which callers reach either as GSON or through gson().
 */
package app.model

import com.google.gson.Gson

object GsonHolder {
    fun gson() = GSON

    val GSON = Gson()
}
