/*
 * Converts SetHidePaymentReferencesByPartyId, the result object of
 * SetHidePaymentReferenceMutation, to and from JSON; its only field is a required customerNumber
 * string. SetHidePaymentReferencesAdapter wraps it with obj().nullable(), so this code only sees
 * the fields inside a non-null object.
 */
package app.welvemex.adapter

import app.di.SetHidePaymentReferenceMutation.SetHidePaymentReferenceData.SetHidePaymentReferencesByPartyId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CustomerNumberAdapter : Adapter<SetHidePaymentReferencesByPartyId> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SetHidePaymentReferencesByPartyId {
        var responseFields_customerNumber: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If customerNumber appears twice, the later value overwrites the earlier one.
                0 -> responseFields_customerNumber = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // An absent customerNumber makes the !! throw NullPointerException.
        return SetHidePaymentReferencesByPartyId(
            customerNumber = responseFields_customerNumber!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHidePaymentReferencesByPartyId) {
        writer.name("customerNumber")
        StringAdapter.toJson(writer, customScalarAdapters, value.customerNumber)
    }

    val RESPONSE_NAMES: List<String> = listOf("customerNumber")
}
