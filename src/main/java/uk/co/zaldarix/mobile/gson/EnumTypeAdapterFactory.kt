/*
 * Gson factory that supplies an EnumTypeAdapter for any type whose raw class is an enum, and
 * declines every other type by returning null.
 */
package uk.co.zaldarix.mobile.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class EnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T>? {
        if (type?.rawType?.isEnum == false) {
            return null
        }
        @Suppress("UNCHECKED_CAST") // rawType is an enum class here
        return EnumTypeAdapter(type!!.rawType as Class<out Enum<*>>) as TypeAdapter<T>
    }
}
