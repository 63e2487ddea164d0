/*
 * Converts the result data of SetHidePaymentReferenceMutation between JSON and objects; its single
 * root, setHidePaymentReferencesByPartyId, holds the customerNumber read by CustomerNumberAdapter.
 * The root is nullable: a JSON null or an absent field both give data with a null root. A non-null
 * root without customerNumber throws inside CustomerNumberAdapter.
 */
package app.welvemex.adapter

import app.di.SetHidePaymentReferenceMutation
import app.di.SetHidePaymentReferenceMutation.SetHidePaymentReferenceData.SetHidePaymentReferencesByPartyId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SetHidePaymentReferencesAdapter : Adapter<SetHidePaymentReferenceMutation.SetHidePaymentReferenceData> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SetHidePaymentReferenceMutation.SetHidePaymentReferenceData {
        var responseFields_setHidePaymentReferencesByPartyId: SetHidePaymentReferencesByPartyId? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() handles a JSON null before obj() would try to open an object.
                0 -> responseFields_setHidePaymentReferencesByPartyId = CustomerNumberAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return SetHidePaymentReferenceMutation.SetHidePaymentReferenceData(
            setHidePaymentReferencesByPartyId = responseFields_setHidePaymentReferencesByPartyId,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetHidePaymentReferenceMutation.SetHidePaymentReferenceData) {
        writer.name("setHidePaymentReferencesByPartyId")
        // toJson writes the name every time, so a null root appears as an explicit JSON null.
        CustomerNumberAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.setHidePaymentReferencesByPartyId)
    }

    val RESPONSE_NAMES: List<String> = listOf("setHidePaymentReferencesByPartyId")
}
