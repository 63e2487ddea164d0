package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetDebitCardTransactionControlQuery

/**
 * Writes the variables of GetDebitCardTransactionControlQuery (tokenisedDebitCardNumber, transactionControlType, bankIdentificationNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetDebitCardTransactionControlVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDebitCardTransactionControlQuery) {
        writer.name("tokenisedDebitCardNumber")
        writer.value(value.tokenisedDebitCardNumber)
        writer.name("transactionControlType")
        writer.value(value.transactionControlType.rawValue)
        writer.name("bankIdentificationNumber")
        writer.value(value.bankIdentificationNumber)
    }
}
