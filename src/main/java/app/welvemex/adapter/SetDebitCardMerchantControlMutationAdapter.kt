package app.welvemex.adapter

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.di.SetDebitCardMerchantControlMutation

/**
 * Writes the variables of SetDebitCardMerchantControlMutation (tokenisedDebitCardNumber, controlType, declineAll) into the request's variables object,
 * under the names its GraphQL document declares; enum values go as their GraphQL names.
 */
object SetDebitCardMerchantControlMutationAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetDebitCardMerchantControlMutation) {
        writer.name("tokenisedDebitCardNumber")
        writer.value(value.tokenisedDebitCardNumber)
        writer.name("controlType")
        writer.value(value.controlType.rawValue)
        writer.name("declineAll")
        writer.value(value.declineAll)
    }
}
