/*
 * Reads and writes ProductDetailsByBankIdentificationNumber for
 * GetDebitCardTransactionControlQuery, which holds a single required contactless object. The
 * contactless value goes to DetailsAdapter wrapped in obj(), and DetailsAdapter passes its
 * nullable details on to LimitAdapter, so one call walks the chain from contactless through
 * details to limit.
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.Contactless
import app.di.GetDebitCardTransactionControlQuery.ProductDetailsByBankIdentificationNumber
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ContactlessAdapter : Adapter<ProductDetailsByBankIdentificationNumber> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ProductDetailsByBankIdentificationNumber {
        var responseFields_contactless: Contactless? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> responseFields_contactless = DetailsAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // contactless is required: an absent field makes the !! throw, and unlike details one
        // level down, the adapter here is not wrapped in nullable().
        return ProductDetailsByBankIdentificationNumber(
            contactless = responseFields_contactless!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductDetailsByBankIdentificationNumber) {
        writer.name("contactless")
        DetailsAdapter.obj().toJson(writer, customScalarAdapters, value.contactless)
    }

    val RESPONSE_NAMES: List<String> = listOf("contactless")
}
