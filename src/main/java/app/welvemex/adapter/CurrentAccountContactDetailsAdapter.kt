/*
 * Decodes and encodes the top-level data of the account contact-details query, whose single field
 * is handed to ContactPreferencesAdapter through Adapters.obj.
 */
package app.welvemex.adapter

import app.di.GetAccountContactDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentAccountContactDetailsAdapter : Adapter<GetAccountContactDetailsQuery.Data> {
  val RESPONSE_NAMES: List<String> = listOf("currentAccountContactDetails")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountContactDetailsQuery.Data {
    var currentAccountContactDetails: GetAccountContactDetailsQuery.CurrentAccountContactDetails? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The object adapter is wrapped in Adapters.nullable, so this field may be null. An absent
        // currentAccountContactDetails name leaves it null without error; only inside
        // ContactPreferencesAdapter does a missing list throw.
        0 -> currentAccountContactDetails = Adapters.nullable(Adapters.obj(ContactPreferencesAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetAccountContactDetailsQuery.Data(
      currentAccountContactDetails = currentAccountContactDetails
    )
  }

  /**
   * Always writes the name and passes a null value to the same nullable wrapper that fromJson
   * reads with.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountContactDetailsQuery.Data) {
    writer.name("currentAccountContactDetails")
    Adapters.nullable(Adapters.obj(ContactPreferencesAdapter)).toJson(writer, customScalarAdapters, value.currentAccountContactDetails)
  }
}
