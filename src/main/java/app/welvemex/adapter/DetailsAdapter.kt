/*
 * Converts the Contactless object of GetDebitCardTransactionControlQuery, whose only field is an
 * optional details object handled by LimitAdapter. ContactlessAdapter calls it through obj(), so
 * it sees only the fields inside contactless.
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.Contactless
import app.di.GetDebitCardTransactionControlQuery.Details
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DetailsAdapter : Adapter<Contactless> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Contactless {
        var responseFields_details: Details? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets details be JSON null; otherwise obj() opens and closes the
                // details braces around LimitAdapter.
                0 -> responseFields_details = LimitAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // An absent details field is accepted as well and yields null.
        return Contactless(
            details = responseFields_details,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Contactless) {
        writer.name("details")
        LimitAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.details)
    }

    val RESPONSE_NAMES: List<String> = listOf("details")
}
