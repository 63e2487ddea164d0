package d2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Apollo's Query under its short names: c is the GraphQL document, a writes the variables and b
 * is the adapter that reads the response data. Apollo's own members hand on to them.
 */
interface b0_2<D : Query.Data> : Query<D> {
    fun c(): String

    fun a(writer: h2.g, customScalarAdapters: CustomScalarAdapters)

    fun b(): b_2<D>

    override fun document(): String = c()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        a(h2.g(writer), customScalarAdapters)

    override fun adapter(): Adapter<D> = b()

    /**
     * The root field with no selections; only Apollo's normalized cache reads selections.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()
}
