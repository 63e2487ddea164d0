package app.welvemex.adapter

import app.di.SetDebitCardMerchantControlMutation
import d2.Adapter
import d2.Adapters
import d2.CustomScalarAdapters
import h2.JsonReader
import h2.JsonWriter

/**
 * Wraps the list of merchant controls in the mutation result. Each element is decoded by
 * MerchantControlAdapter.
 */
object MerchantControlsAdapter : Adapter<SetDebitCardMerchantControlMutation.SetDebitWelveMex> {
  val RESPONSE_NAMES: List<String> = listOf("merchantControls")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardMerchantControlMutation.SetDebitWelveMex {
    var merchantControls: List<SetDebitCardMerchantControlMutation.MerchantControl>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> merchantControls = Adapters.list(Adapters.obj(MerchantControlAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The list is required: a missing key throws at the null assertion, while an empty array gives
    // an empty list.
    return SetDebitCardMerchantControlMutation.SetDebitWelveMex(
      merchantControls = merchantControls!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardMerchantControlMutation.SetDebitWelveMex) {
    writer.name("merchantControls")
    Adapters.list(Adapters.obj(MerchantControlAdapter)).toJson(writer, customScalarAdapters, value.merchantControls)
  }
}
