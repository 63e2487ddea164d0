/*
 * Converts the top-level data of the damaged-debit-card reorder mutation, handing its single
 * nullable field to ReorderDebitCardAccountAdapter through Adapters.obj.
 */
package app.welvemex.adapter

import app.di.ReorderDamagedDebitCardMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReorderDamagedDebitCardDataAdapter : Adapter<ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData> {
  /**
   * Index 0 selects the only when branch. A name added here without a matching branch would get
   * index 1, hit else, and end the loop early.
   */
  val RESPONSE_NAMES: List<String> = listOf("reorderDamagedDebitCard")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData {
    var reorderDamagedDebitCard: ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> reorderDamagedDebitCard = Adapters.nullable(Adapters.obj(ReorderDebitCardAccountAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Nothing here is required, unlike in ReorderDebitCardAccountAdapter. A missing
    // reorderDamagedDebitCard still builds data, with a null field.
    return ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData(
      reorderDamagedDebitCard = reorderDamagedDebitCard
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData) {
    writer.name("reorderDamagedDebitCard")
    Adapters.nullable(Adapters.obj(ReorderDebitCardAccountAdapter)).toJson(writer, customScalarAdapters, value.reorderDamagedDebitCard)
  }
}
