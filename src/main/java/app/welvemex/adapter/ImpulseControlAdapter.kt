/*
 * Converts one MerchantControl of GetDebitCardMerchantControlQuery between JSON and objects: a
 * MerchantControlType, a declineAll flag and a nullable impulseDelayRemaining string.
 * MerchantControlsWrapperAdapter applies it through obj().list(), once per element of
 * merchantControls. fromJson gathers the fields by name, in any order, into nullable locals and
 * checks the required ones when it builds the result. toJson writes all three names in
 * RESPONSE_NAMES order.
 */
package app.welvemex.adapter

import app.adapter.TextEnumAdapterC as MerchantControlTypeAdapter
import app.di.GetDebitCardMerchantControlQuery.MerchantControl
import app.type.MerchantControlType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImpulseControlAdapter : Adapter<MerchantControl> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MerchantControl {
        var responseFields_controlType: MerchantControlType? = null
        var responseFields_declineAll: Boolean? = null
        var responseFields_impulseDelayRemaining: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // controlType is decoded by MerchantControlTypeAdapter into MerchantControlType
                // values, not the TransactionControlType used by the transaction-control adapters.
                0 -> responseFields_controlType = MerchantControlTypeAdapter.fromJson(reader, customScalarAdapters)
                1 -> responseFields_declineAll = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // impulseDelayRemaining is kept as the raw string from the response; nothing here
                // parses it into a number or a duration.
                2 -> responseFields_impulseDelayRemaining = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return MerchantControl(
            controlType = responseFields_controlType!!,
            declineAll = responseFields_declineAll!!,
            impulseDelayRemaining = responseFields_impulseDelayRemaining,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MerchantControl) {
        writer.name("controlType")
        MerchantControlTypeAdapter.toJson(writer, customScalarAdapters, value.controlType)

        writer.name("declineAll")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.declineAll)

        writer.name("impulseDelayRemaining")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.impulseDelayRemaining)
    }

    val RESPONSE_NAMES: List<String> = listOf("controlType", "declineAll", "impulseDelayRemaining")
}
