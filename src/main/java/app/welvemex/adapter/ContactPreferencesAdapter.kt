/*
 * Converts the contactPreferences wrapper of the account contact-details query and delegates each
 * list element to ContactPointAdapter. CurrentAccountContactDetailsAdapter reaches it through
 * Adapters.obj.
 */
package app.welvemex.adapter

import app.di.GetAccountContactDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContactPreferencesAdapter : Adapter<GetAccountContactDetailsQuery.CurrentAccountContactDetails> {
  val RESPONSE_NAMES: List<String> = listOf("contactPreferences")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountContactDetailsQuery.CurrentAccountContactDetails {
    var contactPreferences: List<GetAccountContactDetailsQuery.ContactPreference>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Elements go through Adapters.obj without Adapters.nullable, matching the non-null
        // ContactPreference element type.
        0 -> contactPreferences = Adapters.list(Adapters.obj(ContactPointAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The list is required. If the JSON has no contactPreferences name, the variable stays null
    // and the !! throws NullPointerException instead of building a result. An empty JSON array
    // still passes and gives an empty list.
    return GetAccountContactDetailsQuery.CurrentAccountContactDetails(
      contactPreferences = contactPreferences!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountContactDetailsQuery.CurrentAccountContactDetails) {
    writer.name("contactPreferences")
    Adapters.list(Adapters.obj(ContactPointAdapter)).toJson(writer, customScalarAdapters, value.contactPreferences)
  }
}
