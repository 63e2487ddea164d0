/*
 * Converts the setDebitWelveMex result of the merchant-control mutation, a required list whose
 * elements MerchantControlAdapter handles. SetDebitWelveMexAdapter reaches this adapter through a
 * nullable object wrapper.
 */
package app.welvemex.adapter

import app.di.SetDebitCardMerchantControlMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MerchantControlsAdapter : Adapter<SetDebitCardMerchantControlMutation.SetDebitWelveMex> {
  val RESPONSE_NAMES: List<String> = listOf("merchantControls")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardMerchantControlMutation.SetDebitWelveMex {
    var merchantControls: List<SetDebitCardMerchantControlMutation.MerchantControl>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Elements are read without Adapters.nullable, matching the non-null element type of
        // merchantControls.
        0 -> merchantControls = Adapters.list(Adapters.obj(MerchantControlAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent merchantControls name leaves the variable null, so the !! throws
    // NullPointerException. An empty array yields an empty list.
    return SetDebitCardMerchantControlMutation.SetDebitWelveMex(
      merchantControls = merchantControls!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardMerchantControlMutation.SetDebitWelveMex) {
    writer.name("merchantControls")
    Adapters.list(Adapters.nullable(Adapters.obj(MerchantControlAdapter))).toJson(writer, customScalarAdapters, value.merchantControls)
  }
}
