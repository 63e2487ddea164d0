/*
 * Converts one TransactionControl from the SetDebitWelveMex result of
 * SetDebitCardTransactionControlMutation between JSON and objects: a control type, a declineAll
 * flag and an optional decline threshold. fromJson collects each field by name into a local
 * variable and builds the object once the reader reports no further matching names. toJson writes
 * the three fields in RESPONSE_NAMES order. Unlike DeclineControlsAdapter for the query, this
 * shape includes controlType.
 */
package app.welvemex.adapter

import app.adapter.TextEnumAdapterD as TransactionControlTypeAdapter
import app.di.SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex.TransactionControl
import app.type.TransactionControlType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DebitWelveMexAdapter : Adapter<TransactionControl> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TransactionControl {
        var responseFields_controlType: TransactionControlType? = null
        var responseFields_declineAll: Boolean? = null
        // declineThreshold stays null when the field is absent or JSON null; no default such as
        // 0.0 is put in its place.
        var responseFields_declineThreshold: Double? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_controlType = TransactionControlTypeAdapter.fromJson(reader, customScalarAdapters)
                1 -> responseFields_declineAll = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> responseFields_declineThreshold = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // controlType and declineAll are required: a response without either one makes its !!
        // throw NullPointerException.
        return TransactionControl(
            controlType = responseFields_controlType!!,
            declineAll = responseFields_declineAll!!,
            declineThreshold = responseFields_declineThreshold,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TransactionControl) {
        writer.name("controlType")
        TransactionControlTypeAdapter.toJson(writer, customScalarAdapters, value.controlType)

        writer.name("declineAll")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.declineAll)

        writer.name("declineThreshold")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.declineThreshold)
    }

    val RESPONSE_NAMES: List<String> = listOf("controlType", "declineAll", "declineThreshold")
}
