/*
 * Converts the DebitWelveMex object of GetDebitCardMerchantControlQuery between JSON and objects;
 * its only field is a required merchantControls array. Each array element is a JSON object handed
 * to ImpulseControlAdapter: list() steps through the array, and obj() opens and closes each
 * element.
 */
package app.welvemex.adapter

import app.di.GetDebitCardMerchantControlQuery.DebitWelveMex
import app.di.GetDebitCardMerchantControlQuery.MerchantControl
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object MerchantControlsWrapperAdapter : Adapter<DebitWelveMex> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DebitWelveMex {
        var responseFields_merchantControls: List<MerchantControl>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_merchantControls = ImpulseControlAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing merchantControls makes the !! throw; an empty JSON array is valid and gives an
        // empty list.
        return DebitWelveMex(merchantControls = responseFields_merchantControls!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DebitWelveMex) {
        writer.name("merchantControls")
        ImpulseControlAdapter.obj().list().toJson(writer, customScalarAdapters, value.merchantControls)
    }

    val RESPONSE_NAMES: List<String> = listOf("merchantControls")
}
