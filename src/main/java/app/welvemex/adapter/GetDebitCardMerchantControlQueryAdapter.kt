package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.GetDebitCardMerchantControlQuery

/**
 * Writes the variables of GetDebitCardMerchantControlQuery (tokenisedDebitCardNumber, merchantControlType) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object GetDebitCardMerchantControlQueryAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetDebitCardMerchantControlQuery) {
        writer.name("tokenisedDebitCardNumber")
        writer.value(value.tokenisedDebitCardNumber)
        writer.name("merchantControlType")
        writer.value(value.merchantControlType.rawValue)
    }
}
