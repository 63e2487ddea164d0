/*
 * Converts one merchant-control entry of the merchant-control mutation result.
 * MerchantControlsAdapter applies it to each element of its list through Adapters.obj.
 */
package app.welvemex.adapter

import app.di.SetDebitCardMerchantControlMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MerchantControlAdapter : Adapter<SetDebitCardMerchantControlMutation.MerchantControl> {
  val RESPONSE_NAMES: List<String> = listOf("declineAll", "impulseDelayRemaining")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetDebitCardMerchantControlMutation.MerchantControl {
    // declineAll is held as Boolean? until the loop ends. It stays null when the JSON lacks
    // declineAll, and the !! below then turns that into a NullPointerException.
    var declineAll: Boolean? = null
    var impulseDelayRemaining: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> declineAll = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> impulseDelayRemaining = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // impulseDelayRemaining may be absent or null and passes through as null, but a missing
    // declineAll makes this construction throw. For example, {"declineAll": true} alone yields a
    // result whose impulseDelayRemaining is null.
    return SetDebitCardMerchantControlMutation.MerchantControl(
      declineAll = declineAll!!,
      impulseDelayRemaining = impulseDelayRemaining
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardMerchantControlMutation.MerchantControl) {
    writer.name("declineAll")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.declineAll)

    writer.name("impulseDelayRemaining")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.impulseDelayRemaining)
  }
}
