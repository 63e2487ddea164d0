/*
 * Converts one element of transactionControls in GetDebitCardTransactionControlQuery between JSON
 * and objects. The element is a TransactionControl with a required declineAll flag and a nullable
 * declineThreshold. TransactionControlsAdapter2 applies it through obj().list(), so it runs once
 * per array element with the braces already handled.
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.TransactionControl
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeclineControlsAdapter : Adapter<TransactionControl> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TransactionControl {
        var responseFields_declineAll: Boolean? = null
        var responseFields_declineThreshold: Double? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_declineAll = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // A JSON null and a missing declineThreshold both end as null, and toJson then
                // writes an explicit null.
                1 -> responseFields_declineThreshold = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing declineAll makes the !! throw, which fails the read of the whole list.
        return TransactionControl(
            declineAll = responseFields_declineAll!!,
            declineThreshold = responseFields_declineThreshold,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TransactionControl) {
        writer.name("declineAll")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.declineAll)

        writer.name("declineThreshold")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.declineThreshold)
    }

    val RESPONSE_NAMES: List<String> = listOf("declineAll", "declineThreshold")
}
