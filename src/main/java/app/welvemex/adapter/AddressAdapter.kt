/*
 * Converts a contact-point address between Apollo's streaming JSON reader and writer and its query
 * model, field by field. fromJson keeps one nullable local per field, fills them as names arrive
 * in any order, and builds the model once the loop ends. toJson writes the same seventeen names in
 * RESPONSE_NAMES order. Neither method opens or closes the JSON object, so callers must do that
 * around them. Sixteen fields are strings and boxNumber is an Int.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Holds no mutable state: RESPONSE_NAMES is a read-only list and both methods keep their data in
 * locals or parameters, so the single object serves every address.
 */
@Suppress("UNCHECKED_CAST")
object  AddressAdapter: Adapter<app.di.GetAccountContactDetailsQuery.ContactPointAddress> {

  /**
   * The index in this list is the contract with the when branches in fromJson, because selectName
   * returns the position of the matched name. Inserting, removing or reordering an entry shifts
   * every later branch onto the wrong field.
   */
  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "bfpoNumber",
    "dependentThoroughfareName",
    "thoroughfareName",
    "city",
    "postalCode",
    "unitNumber",
    "addressLine1",
    "addressLine2",
    "addressLine3",
    "addressLine4",
    "country",
    "buildingName",
    "buildingNumber",
    "boxNumber",
    "dependentLocality",
    "doubleDependentLocality",
    "organisationName",
  )

  /**
   * Every field starts at null, so an absent key leaves it null in the result, and a repeated key
   * overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.GetAccountContactDetailsQuery.ContactPointAddress {
    var bfpoNumber : kotlin.String? = null
    var dependentThoroughfareName : kotlin.String? = null
    var thoroughfareName : kotlin.String? = null
    var city : kotlin.String? = null
    var postalCode : kotlin.String? = null
    var unitNumber : kotlin.String? = null
    var addressLine1 : kotlin.String? = null
    var addressLine2 : kotlin.String? = null
    var addressLine3 : kotlin.String? = null
    var addressLine4 : kotlin.String? = null
    var country : kotlin.String? = null
    var buildingName : kotlin.String? = null
    var buildingNumber : kotlin.String? = null
    var boxNumber : kotlin.Int? = null
    var dependentLocality : kotlin.String? = null
    var doubleDependentLocality : kotlin.String? = null
    var organisationName : kotlin.String? = null
    
    // Example: for {"city":"A","boxNumber":12}, selectName gives 3 and city becomes "A". It then
    // gives 13 and boxNumber becomes 12. A result outside 0..16 then ends the loop, and the other
    // fifteen fields stay null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
          bfpoNumber =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        1 ->
          dependentThoroughfareName =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        2 ->
          thoroughfareName =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        3 ->
          city =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        4 ->
          postalCode =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        5 ->
          unitNumber =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        6 ->
          addressLine1 =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        7 ->
          addressLine2 =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        8 ->
          addressLine3 =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        9 ->
          addressLine4 =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        10 ->
          country =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        11 ->
          buildingName =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        12 ->
          buildingNumber =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        // boxNumber is the only field read as an Int; every other branch, buildingNumber included,
        // reads a nullable string.
        13 ->
          boxNumber =
          NullableIntAdapter.fromJson(reader, customScalarAdapters)

        14 ->
          dependentLocality =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        15 ->
          doubleDependentLocality =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        16 ->
          organisationName =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // Runs only after the loop ends. Every field is passed by name, so the constructor's parameter
    // order does not matter here.
    return app.di.GetAccountContactDetailsQuery.ContactPointAddress(
      bfpoNumber = bfpoNumber,
      dependentThoroughfareName = dependentThoroughfareName,
      thoroughfareName = thoroughfareName,
      city = city,
      postalCode = postalCode,
      unitNumber = unitNumber,
      addressLine1 = addressLine1,
      addressLine2 = addressLine2,
      addressLine3 = addressLine3,
      addressLine4 = addressLine4,
      country = country,
      buildingName = buildingName,
      buildingNumber = buildingNumber,
      boxNumber = boxNumber,
      dependentLocality = dependentLocality,
      doubleDependentLocality = doubleDependentLocality,
      organisationName = organisationName
    )
  }

  /**
   * Writes every field, null or not, as a name followed by its value, in RESPONSE_NAMES order. A
   * null field goes out as JSON null through the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.GetAccountContactDetailsQuery.ContactPointAddress) {
    // These names are literals repeated from RESPONSE_NAMES. Renaming a field means changing both
    // places, or the written JSON stops matching what fromJson expects.
    writer.name("bfpoNumber")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.bfpoNumber)
    writer.name("dependentThoroughfareName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dependentThoroughfareName)
    writer.name("thoroughfareName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.thoroughfareName)
    writer.name("city")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
    writer.name("postalCode")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
    writer.name("unitNumber")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.unitNumber)
    writer.name("addressLine1")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine1)
    writer.name("addressLine2")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine2)
    writer.name("addressLine3")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine3)
    writer.name("addressLine4")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine4)
    writer.name("country")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    writer.name("buildingName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.buildingName)
    writer.name("buildingNumber")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.buildingNumber)
    writer.name("boxNumber")
    // boxNumber is written as a JSON number, matching the Int that fromJson reads.
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.boxNumber)
    writer.name("dependentLocality")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dependentLocality)
    writer.name("doubleDependentLocality")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.doubleDependentLocality)
    writer.name("organisationName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.organisationName)
  }
}
