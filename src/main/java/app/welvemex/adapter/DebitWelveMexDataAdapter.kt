/*
 * Converts the top-level data of the debit-card merchant-control query by delegating its single
 * field through Adapters.obj. The nested object's own fields are therefore read and written in
 * MerchantControlsWrapperAdapter, not here.
 */
package app.welvemex.adapter

import app.di.GetDebitCardMerchantControlQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Top-level data of the merchant-control query. "debitWelveMex" is decoded by
 * MerchantControlsWrapperAdapter and may be null.
 */
object DebitWelveMexDataAdapter : Adapter<GetDebitCardMerchantControlQuery.Data> {
  /**
   * This list has one entry, so selectName can only return index 0, for debitWelveMex. Any other
   * result ends the read loop.
   */
  val RESPONSE_NAMES: List<String> = listOf("debitWelveMex")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDebitCardMerchantControlQuery.Data {
    var debitWelveMex: GetDebitCardMerchantControlQuery.DebitWelveMex? = null

    // If the name never appears, debitWelveMex stays null and Data is still built without
    // throwing. If it appears twice, the later value replaces the earlier one.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> debitWelveMex = Adapters.nullable(Adapters.obj(MerchantControlsWrapperAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetDebitCardMerchantControlQuery.Data(
      debitWelveMex = debitWelveMex
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDebitCardMerchantControlQuery.Data) {
    writer.name("debitWelveMex")
    Adapters.nullable(Adapters.obj(MerchantControlsWrapperAdapter)).toJson(writer, customScalarAdapters, value.debitWelveMex)
  }
}
