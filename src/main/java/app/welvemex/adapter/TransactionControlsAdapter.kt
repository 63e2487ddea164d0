package app.welvemex.adapter

import app.di.SetDebitCardTransactionControlMutation
import d2.Adapter
import d2.Adapters
import d2.CustomScalarAdapters
import h2.JsonReader
import h2.JsonWriter

/**
 * Wraps the required list of transaction controls. Elements are decoded by
 * DebitWelveMexAdapter, not by the similarly named DebitWelveMexDataAdapter.
 */
object TransactionControlsAdapter : Adapter<SetDebitCardTransactionControlMutation.SetDebitWelveMex> {
  val RESPONSE_NAMES: List<String> = listOf("transactionControls")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardTransactionControlMutation.SetDebitWelveMex {
    var transactionControls: List<SetDebitCardTransactionControlMutation.TransactionControl>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> transactionControls = Adapters.list(Adapters.obj(DebitWelveMexAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing "transactionControls" key throws at the null assertion. An empty array gives an
    // empty list.
    return SetDebitCardTransactionControlMutation.SetDebitWelveMex(
      transactionControls = transactionControls!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardTransactionControlMutation.SetDebitWelveMex) {
    writer.name("transactionControls")
    Adapters.list(Adapters.obj(DebitWelveMexAdapter)).toJson(writer, customScalarAdapters, value.transactionControls)
  }
}
