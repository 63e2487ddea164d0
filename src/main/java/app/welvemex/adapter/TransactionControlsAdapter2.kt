/*
 * Converts the DebitWelveMex object of GetDebitCardTransactionControlQuery between JSON and
 * objects; its only field is a required transactionControls array. DebitCardDetailsAdapter reaches
 * it through obj().nullable(), and each array element goes to DeclineControlsAdapter through
 * obj().list().
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.DebitWelveMex
import app.di.GetDebitCardTransactionControlQuery.TransactionControl
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Transaction controls here carry no controlType, so elements go through DeclineControlsAdapter
 * rather than DebitWelveMexAdapter.
 */
object TransactionControlsAdapter2 : Adapter<DebitWelveMex> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DebitWelveMex {
        var responseFields_transactionControls: List<TransactionControl>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() reads the whole array, so the resulting List keeps the element order of
                // the response.
                0 -> responseFields_transactionControls = DeclineControlsAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing transactionControls makes the !! throw, even though the enclosing
        // debitWelveMex may itself be null.
        return DebitWelveMex(
            transactionControls = responseFields_transactionControls!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DebitWelveMex) {
        writer.name("transactionControls")
        DeclineControlsAdapter.obj().list().toJson(writer, customScalarAdapters, value.transactionControls)
    }

    val RESPONSE_NAMES: List<String> = listOf("transactionControls")
}
