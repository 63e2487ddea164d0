/*
 * Converts the top-level data of the debit-card merchant-control mutation. Its single
 * setDebitWelveMex field is optional here, but the merchantControls list inside it is required by
 * the delegate.
 */
package app.welvemex.adapter

import app.di.SetDebitCardMerchantControlMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Top-level data of the merchant-control mutation. It reads "setDebitWelveMex" through
 * MerchantControlsAdapter, not MerchantControlAdapter, which handles a single list entry.
 */
object SetDebitWelveMexAdapter : Adapter<SetDebitCardMerchantControlMutation.SetDebitWelveMexData> {
  /**
   * selectName returns 0 only for setDebitWelveMex. Any other result stops the loop and leaves the
   * field as last set.
   */
  val RESPONSE_NAMES: List<String> = listOf("setDebitWelveMex")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardMerchantControlMutation.SetDebitWelveMexData {
    var setDebitWelveMex: SetDebitCardMerchantControlMutation.SetDebitWelveMex? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> setDebitWelveMex = Adapters.nullable(Adapters.obj(MerchantControlsAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No null check is applied, so data without setDebitWelveMex still yields SetDebitWelveMexData
    // with a null field. A repeated name keeps the last decoded value.
    return SetDebitCardMerchantControlMutation.SetDebitWelveMexData(
      setDebitWelveMex = setDebitWelveMex
    )
  }

  /**
   * Writes the name even when the value is null, using the same nullable object wrapper that
   * fromJson reads with.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardMerchantControlMutation.SetDebitWelveMexData) {
    writer.name("setDebitWelveMex")
    Adapters.nullable(Adapters.obj(MerchantControlsAdapter)).toJson(writer, customScalarAdapters, value.setDebitWelveMex)
  }
}
