/*
 * Converts the hidePaymentReferencesByPartyId object of GetHiddenPaymentReferencesQuery between
 * JSON and HidePaymentReferencesByPartyId, whose only field is a required list of strings. It
 * reads and writes only the fields inside the object, so callers wrap it with obj(), as
 * HidePaymentReferencesAdapter does, to open and close the braces.
 */
package app.welvemex.adapter

import app.di.GetHiddenPaymentReferencesQuery.HidePaymentReferencesByPartyId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object AccountNumberListAdapter : Adapter<HidePaymentReferencesByPartyId> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): HidePaymentReferencesByPartyId {
        var responseFields_accountNumberList: List<String>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_accountNumberList = StringAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response with no accountNumberList leaves the variable null, so the !! throws
        // NullPointerException instead of giving an empty list.
        return HidePaymentReferencesByPartyId(
            accountNumberList = responseFields_accountNumberList!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HidePaymentReferencesByPartyId) {
        writer.name("accountNumberList")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.accountNumberList)
    }

    val RESPONSE_NAMES: List<String> = listOf("accountNumberList")
}
