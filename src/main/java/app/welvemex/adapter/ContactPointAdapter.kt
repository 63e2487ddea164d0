/*
 * Converts one contact-preference entry of the account contact-details query between JSON and
 * GetAccountContactDetailsQuery.ContactPreference. fromJson accepts the five fields in any order,
 * matching each by its position in RESPONSE_NAMES. It hands the nested address to AddressAdapter
 * through Adapters.obj. toJson writes all five back in a fixed order, and
 * ContactPreferencesAdapter calls this adapter for each element of its list.
 */
package app.welvemex.adapter

import app.di.GetAccountContactDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContactPointAdapter : Adapter<GetAccountContactDetailsQuery.ContactPreference> {
  /**
   * Position in this list matters, because fromJson maps each selectName result to a when branch
   * by index. Reordering the names without the branches would store a value in the wrong field,
   * for example the start date in contactPointUsage.
   */
  val RESPONSE_NAMES: List<String> = listOf("contactPointUsage", "contactPointStartDate", "contactPointEndDate", "contactPointUnavailableReason", "contactPointAddress")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountContactDetailsQuery.ContactPreference {
    var contactPointUsage: String? = null
    var contactPointStartDate: String? = null
    var contactPointEndDate: String? = null
    var contactPointUnavailableReason: String? = null
    var contactPointAddress: GetAccountContactDetailsQuery.ContactPointAddress? = null

    // Each pass stores the field whose index selectName returns, and any other result ends the
    // loop. Fields missing from the JSON stay null, which every field of ContactPreference
    // accepts. A repeated name overwrites the earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> contactPointUsage = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> contactPointStartDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> contactPointEndDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> contactPointUnavailableReason = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> contactPointAddress = Adapters.nullable(Adapters.obj(AddressAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetAccountContactDetailsQuery.ContactPreference(
      contactPointUsage = contactPointUsage,
      contactPointStartDate = contactPointStartDate,
      contactPointEndDate = contactPointEndDate,
      contactPointUnavailableReason = contactPointUnavailableReason,
      contactPointAddress = contactPointAddress
    )
  }

  /**
   * Writes all five names even when their values are null, in the same order as RESPONSE_NAMES. It
   * never opens or closes the enclosing object itself.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountContactDetailsQuery.ContactPreference) {
    writer.name("contactPointUsage")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactPointUsage)

    writer.name("contactPointStartDate")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactPointStartDate)

    writer.name("contactPointEndDate")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactPointEndDate)

    writer.name("contactPointUnavailableReason")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contactPointUnavailableReason)

    writer.name("contactPointAddress")
    Adapters.nullable(Adapters.obj(AddressAdapter)).toJson(writer, customScalarAdapters, value.contactPointAddress)
  }
}
