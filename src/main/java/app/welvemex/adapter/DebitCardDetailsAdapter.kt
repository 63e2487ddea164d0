/*
 * Converts the top-level data of GetDebitCardTransactionControlQuery, imported as Data2, between
 * JSON and objects. It has two nullable roots. debitWelveMex goes to TransactionControlsAdapter2
 * and from there to DeclineControlsAdapter for each list element.
 * productDetailsByBankIdentificationNumber goes to ContactlessAdapter, then DetailsAdapter and
 * LimitAdapter. Each root is matched by name, so the order of the two fields in the JSON does not
 * matter, while toJson always writes debitWelveMex first.
 */
package app.welvemex.adapter

import app.di.GetDebitCardTransactionControlQuery.Data as Data2
import app.di.GetDebitCardTransactionControlQuery.DebitWelveMex
import app.di.GetDebitCardTransactionControlQuery.ProductDetailsByBankIdentificationNumber
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DebitCardDetailsAdapter : Adapter<Data2> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data2 {
        var responseFields_debitWelveMex: DebitWelveMex? = null
        var responseFields_productDetailsByBankIdentificationNumber: ProductDetailsByBankIdentificationNumber? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Indices 0 and 1 follow RESPONSE_NAMES order. A null debitWelveMex is
                // accepted, but when present its transactionControls list is required by
                // TransactionControlsAdapter2.
                0 -> responseFields_debitWelveMex = TransactionControlsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                // A null or absent productDetailsByBankIdentificationNumber just leaves the field
                // null; neither root is forced with !!, so a missing root is not an error here.
                1 -> responseFields_productDetailsByBankIdentificationNumber = ContactlessAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Data2(
            debitWelveMex = responseFields_debitWelveMex,
            productDetailsByBankIdentificationNumber = responseFields_productDetailsByBankIdentificationNumber,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data2) {
        // Both names are always written, with JSON null for a null value, so the fields stay
        // present after a round trip.
        writer.name("debitWelveMex")
        TransactionControlsAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.debitWelveMex)

        writer.name("productDetailsByBankIdentificationNumber")
        ContactlessAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.productDetailsByBankIdentificationNumber)
    }

    val RESPONSE_NAMES: List<String> = listOf("debitWelveMex", "productDetailsByBankIdentificationNumber")
}
