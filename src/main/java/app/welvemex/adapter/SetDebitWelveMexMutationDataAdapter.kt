/*
 * Converts the top-level data of the debit-card transaction-control mutation. fromJson matches
 * setDebitWelveMex by index and decodes its object. toJson writes that single name back through
 * the same nullable wrapper.
 */
package app.welvemex.adapter

import app.di.SetDebitCardTransactionControlMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Top-level data of the transaction-control mutation. It reads the same "setDebitWelveMex"
 * name as SetDebitWelveMexAdapter but decodes it with TransactionControlsAdapter, so the two
 * must not be swapped.
 */
object SetDebitWelveMexMutationDataAdapter : Adapter<SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData> {
  val RESPONSE_NAMES: List<String> = listOf("setDebitWelveMex")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData {
    // This SetDebitWelveMex is nested in SetDebitCardTransactionControlData. It is a different
    // type from the merchant-control mutation's SetDebitWelveMex of the same simple name.
    var setDebitWelveMex: SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> setDebitWelveMex = Adapters.nullable(Adapters.obj(TransactionControlsAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied, so a missing setDebitWelveMex yields null without error. A repeated name
    // keeps the last decoded value.
    return SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData(
      setDebitWelveMex = setDebitWelveMex
    )
  }

  /**
   * Writes the name even when the value is null. It never opens or closes the enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData) {
    writer.name("setDebitWelveMex")
    Adapters.nullable(Adapters.obj(TransactionControlsAdapter)).toJson(writer, customScalarAdapters, value.setDebitWelveMex)
  }
}
