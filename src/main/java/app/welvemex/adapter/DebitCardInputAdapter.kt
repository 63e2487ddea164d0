/*
 * Writes the variables of SetDebitCardTransactionControlMutation as JSON fields: the tokenised
 * card number, the control type, the declineAll flag and, when given, a decline threshold. It only
 * writes; fromJson refuses to run. toJson emits names and values into an object the caller has
 * already opened.
 */
package app.welvemex.adapter

import app.adapter.TextEnumAdapterD as TransactionControlTypeAdapter
import app.di.SetDebitCardTransactionControlMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object DebitCardInputAdapter : Adapter<SetDebitCardTransactionControlMutation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SetDebitCardTransactionControlMutation {
        // This adapter should never be used to read data since it's
        // only intended for input values.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SetDebitCardTransactionControlMutation,
    ) {
        writer.name("tokenisedDebitCardNumber")
        StringAdapter.toJson(writer, customScalarAdapters, value.tokenisedDebitCardNumber)

        // controlType goes through TransactionControlTypeAdapter, the same adapter
        // DebitWelveMexAdapter uses to read TransactionControlType.
        writer.name("controlType")
        TransactionControlTypeAdapter.toJson(writer, customScalarAdapters, value.controlType)

        writer.name("declineAll")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.declineAll)

        // declineThreshold is an Optional. Absent leaves the field out entirely, while Present
        // writes it; Present(null) becomes an explicit JSON null through
        // NullableDoubleAdapter.present().
        if (value.declineThreshold is Optional.Present) {
            writer.name("declineThreshold")
            NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.declineThreshold)
        }
    }
}
