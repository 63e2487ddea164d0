/*
 * Converts the reorderDamagedDebitCard result object, whose one field accountNumber must be
 * present.
 */
package app.welvemex.adapter

import app.di.ReorderDamagedDebitCardMutation
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReorderDebitCardAccountAdapter : Adapter<ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard> {
  val RESPONSE_NAMES: List<String> = listOf("accountNumber")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard {
    var accountNumber: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only this branch sets the variable, which starts as null. JSON without accountNumber
        // therefore reaches the !! below with null and throws NullPointerException.
        0 -> accountNumber = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard(
      accountNumber = accountNumber!!
    )
  }

  /**
   * Writes accountNumber as the only field and does not open or close the enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard) {
    writer.name("accountNumber")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.accountNumber)
  }
}
