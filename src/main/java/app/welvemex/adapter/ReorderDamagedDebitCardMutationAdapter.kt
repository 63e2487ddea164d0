package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.ReorderDamagedDebitCardMutation

/**
 * Writes the variables of ReorderDamagedDebitCardMutation (accountNumber, tokenisedDebitCardNumber, pinPreference) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object ReorderDamagedDebitCardMutationAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReorderDamagedDebitCardMutation) {
        writer.name("accountNumber")
        writer.value(value.accountNumber)
        writer.name("tokenisedDebitCardNumber")
        writer.value(value.tokenisedDebitCardNumber)
        writer.name("pinPreference")
        writer.value(value.pinPreference.rawValue)
    }
}
