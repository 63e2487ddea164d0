/*
 * Defines a GraphQL query that takes one account number and reads that account's contact
 * preferences, each with a usage, a start and end date, an unavailability reason and a postal
 * address. serializeVariables writes the accountNumber variable, and the object adapter from
 * adapter() parses the reply into the nested Data, CurrentAccountContactDetails, ContactPreference
 * and ContactPointAddress classes. These classes mirror the selection set in queryDocument field
 * for field, so the two must change together.
 */
package app.di

import app.welvemex.adapter.CurrentAccountContactDetailsAdapter
import app.welvemex.adapter.GetAccountContactDetailsQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class GetAccountContactDetailsQuery(

  val accountNumber: String,

) : Query<GetAccountContactDetailsQuery.Data> {

  data class Data(

    val currentAccountContactDetails: CurrentAccountContactDetails?,

  ) : Query.Data

  data class CurrentAccountContactDetails(

    val contactPreferences: List<ContactPreference>,

  )

  data class ContactPreference(

    val contactPointUsage: String?,

    val contactPointStartDate: String?,

    val contactPointEndDate: String?,

    val contactPointUnavailableReason: String?,

    val contactPointAddress: ContactPointAddress?,

  )

  data class ContactPointAddress(

    val bfpoNumber: String?,

    val dependentThoroughfareName: String?,

    val thoroughfareName: String?,

    val city: String?,

    val postalCode: String?,

    val unitNumber: String?,

    val addressLine1: String?,

    val addressLine2: String?,

    val addressLine3: String?,

    val addressLine4: String?,

    val country: String?,

    val buildingName: String?,

    val buildingNumber: String?,

    val boxNumber: Int?,

    val dependentLocality: String?,

    val doubleDependentLocality: String?,

    val organisationName: String?,

  )

  /**
   * Fixed operation identifier tied to the exact query text, so it has to be regenerated whenever
   * queryDocument changes.
   */
  override fun id(): String = "e43dab0321f3d97cf66a681b50775edb060aa1150749333125166dc6dc268e7f"

  override fun name(): String = "GetAccountContactDetails"
  override fun rootField() = queryRootField()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetAccountContactDetailsQueryAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CurrentAccountContactDetailsAdapter.obj()

  override fun document(): String = queryDocument

  companion object {
    /**
     * The backslash before each $ keeps Kotlin from reading $accountNumber as string
     * interpolation, so the GraphQL variable reaches the server literally.
     */
    val queryDocument: String
      get() = "query GetAccountContactDetails(\$accountNumber: String!) { currentAccountContactDetails(payload: { accountNumber: \$accountNumber } ) { contactPreferences { contactPointUsage contactPointStartDate contactPointEndDate contactPointUnavailableReason contactPointAddress { bfpoNumber dependentThoroughfareName thoroughfareName city postalCode unitNumber addressLine1 addressLine2 addressLine3 addressLine4 country buildingName buildingNumber boxNumber dependentLocality doubleDependentLocality organisationName } } } }"
  }
}
