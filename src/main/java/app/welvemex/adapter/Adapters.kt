package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.list as listOf
import com.apollographql.apollo3.api.nullable as nullableOf
import com.apollographql.apollo3.api.obj as objOf

/**
 * Apollo's built-in adapters and adapter wrappers, reached through one holder as the response
 * adapters of this package call them (`Adapters.nullable(Adapters.obj(X))`).
 */
object Adapters {
    val StringAdapter: Adapter<String> = com.apollographql.apollo3.api.StringAdapter
    val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo3.api.BooleanAdapter
    val NullableStringAdapter: NullableAdapter<String> = com.apollographql.apollo3.api.NullableStringAdapter
    val NullableBooleanAdapter: NullableAdapter<Boolean> = com.apollographql.apollo3.api.NullableBooleanAdapter

    fun <T : Any> nullable(adapter: Adapter<T>): NullableAdapter<T> = adapter.nullableOf()

    fun <T> list(adapter: Adapter<T>): ListAdapter<T> = adapter.listOf()

    fun <T> obj(adapter: Adapter<T>, buffered: Boolean = false): ObjectAdapter<T> = adapter.objOf(buffered)
}
