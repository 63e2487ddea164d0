package d2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj

/**
 * Apollo's object adapter under its short name: reads and writes a JSON object through the
 * wrapped adapter, as Adapter.obj() does.
 */
class d<T>(wrappedAdapter: Adapter<T>) : b_2<T> {
    private val objectAdapter = wrappedAdapter.obj()

    override fun b(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): T =
        objectAdapter.fromJson(reader, customScalarAdapters)

    override fun a(writer: h2.g, customScalarAdapters: CustomScalarAdapters, value: T) =
        objectAdapter.toJson(writer.writer, customScalarAdapters, value)
}
