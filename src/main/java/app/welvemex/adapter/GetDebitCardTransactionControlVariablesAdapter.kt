package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import app.di.GetDebitCardTransactionControlQuery

/**
 * Writes the variables of GetDebitCardTransactionControlQuery (tokenisedDebitCardNumber, transactionControlType, bankIdentificationNumber) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetDebitCardTransactionControlVariablesAdapter {
    fun serializeVariables(writer: h2.g, customScalarAdapters: CustomScalarAdapters, value: GetDebitCardTransactionControlQuery) {
        writer.writer.name("tokenisedDebitCardNumber")
        writer.writer.value(value.tokenisedDebitCardNumber)
        writer.writer.name("transactionControlType")
        writer.writer.value(value.transactionControlType.rawValue)
        writer.writer.name("bankIdentificationNumber")
        writer.writer.value(value.bankIdentificationNumber)
    }
}
