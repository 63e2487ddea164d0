/*
 * Converts the top-level data of GetHiddenPaymentReferencesQuery between JSON and objects; its
 * only root is hidePaymentReferencesByPartyId. The root is nullable here, but the
 * accountNumberList inside it, read by AccountNumberListAdapter, is required. So a null root gives
 * Data with a null field, while a non-null root with no list throws.
 */
package app.welvemex.adapter

import app.di.GetHiddenPaymentReferencesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object HidePaymentReferencesAdapter : Adapter<GetHiddenPaymentReferencesQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetHiddenPaymentReferencesQuery.Data {
        var responseFields_hidePaymentReferencesByPartyId: GetHiddenPaymentReferencesQuery.HidePaymentReferencesByPartyId? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_hidePaymentReferencesByPartyId = AccountNumberListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return GetHiddenPaymentReferencesQuery.Data(
            hidePaymentReferencesByPartyId = responseFields_hidePaymentReferencesByPartyId,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHiddenPaymentReferencesQuery.Data) {
        writer.name("hidePaymentReferencesByPartyId")
        // A null root is written as an explicit JSON null under hidePaymentReferencesByPartyId
        // instead of being left out.
        AccountNumberListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.hidePaymentReferencesByPartyId)
    }

    val RESPONSE_NAMES: List<String> = listOf("hidePaymentReferencesByPartyId")
}
