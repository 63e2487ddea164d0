/*
 * Converts the setDebitWelveMex object of the transaction-control mutation between JSON and its
 * list of TransactionControl entries. SetDebitWelveMexMutationDataAdapter reaches this adapter
 * through Adapters.obj.
 */
package app.welvemex.adapter

import app.di.SetDebitCardTransactionControlMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Wraps the required list of transaction controls. Elements are decoded by
 * DebitWelveMexAdapter, not by the similarly named DebitWelveMexDataAdapter.
 */
object TransactionControlsAdapter : Adapter<SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex> {
  /**
   * This is the only matched name, and its index 0 ties it to the single when branch in fromJson.
   */
  val RESPONSE_NAMES: List<String> = listOf("transactionControls")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex {
    var transactionControls: List<SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex.TransactionControl>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Elements use Adapters.obj without Adapters.nullable, matching the non-null
        // TransactionControl element type.
        0 -> transactionControls = Adapters.list(Adapters.obj(DebitWelveMexAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If transactionControls never appeared, the variable is still null and the !! throws
    // NullPointerException. An empty array gives an empty list.
    return SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex(
      transactionControls = transactionControls!!
    )
  }

  /**
   * Writes with the same list and element wrappers that fromJson reads with, under the single name
   * transactionControls.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData.SetDebitWelveMex) {
    writer.name("transactionControls")
    Adapters.list(Adapters.obj(DebitWelveMexAdapter)).toJson(writer, customScalarAdapters, value.transactionControls)
  }
}
