/*
 * Describes one GraphQL mutation that requests a replacement for a damaged debit card, given an
 * account number, a tokenised card number and a PinPreference. The runtime writes the three
 * variables through ReorderDamagedDebitCardMutationAdapter and sends the document text. It then
 * parses the reply through ReorderDamagedDebitCardDataAdapter into ReorderDamagedDebitCardData,
 * whose nested ReorderDamagedDebitCard returns accountNumber. Equality and hashing of the mutation
 * cover all three inputs.
 */
package app.di

import app.welvemex.adapter.ReorderDamagedDebitCardDataAdapter
import app.welvemex.adapter.ReorderDamagedDebitCardMutationAdapter
import pp.PinPreference
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ReorderDamagedDebitCardMutation(
        val accountNumber: String,
        val tokenisedDebitCardNumber: String,
        val pinPreference: PinPreference
) : Mutation<ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData> {
    override fun adapter(): Adapter<ReorderDamagedDebitCardData> = ReorderDamagedDebitCardDataAdapter.obj()

    override fun document(): String = REORDER_DAMAGED_DEBIT_CARD_DOC

    /**
     * Same name as the operation declared in REORDER_DAMAGED_DEBIT_CARD_DOC.
     */
    override fun name(): String = "ReorderDamagedDebitCardControl"
    override fun rootField() = mutationRootField()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ReorderDamagedDebitCardMutationAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * A fixed identifier that is returned as it stands, not computed from the document text.
     */
    override fun id(): String = "d2d47d849a2d9f3c09392c5dbb35b20d06fd40c6487dc7f9cda1556caf75d704"

    class ReorderDamagedDebitCard(val accountNumber: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard) return false
            if (accountNumber != other.accountNumber) return false
            return true
        }

        override fun hashCode() = accountNumber.hashCode()

        override fun toString() = "ReorderDamagedDebitCard(accountNumber=$accountNumber)"
    }

    /**
     * reorderDamagedDebitCard is nullable; hashCode maps null to 0, and two null results compare
     * equal.
     */
    class ReorderDamagedDebitCardData(
        val reorderDamagedDebitCard: ReorderDamagedDebitCardMutation.ReorderDamagedDebitCard?
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData) return false
            if (reorderDamagedDebitCard != other.reorderDamagedDebitCard) return false
            return true
        }

        override fun hashCode() = reorderDamagedDebitCard?.hashCode() ?: 0

        override fun toString() = "Data(reorderDamagedDebitCard=$reorderDamagedDebitCard)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReorderDamagedDebitCardMutation) return false
        if (accountNumber != other.accountNumber) return false
        if (tokenisedDebitCardNumber != other.tokenisedDebitCardNumber) return false
        if (pinPreference != other.pinPreference) return false
        return true
    }

    /**
     * Folds the three field hashes with the factor 31: if they were 1, 2 and 3, the result would
     * be 31 * (31 * 1 + 2) + 3 = 1026. Int arithmetic wraps on overflow instead of failing.
     */
    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + tokenisedDebitCardNumber.hashCode()
        result = 31 * result + pinPreference.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReorderDamagedDebitCardControlMutation(accountNumber=$accountNumber, tokenisedDebitCardNumber=$tokenisedDebitCardNumber, pinPreference=$pinPreference)"
    }

    companion object {
        /**
         * Declares all three variables as required, with pinPreference typed
         * DebitCardPinPreference on the server side, and sends them together in one payload
         * object; only accountNumber is selected back. ${'$'} yields a literal dollar sign inside
         * the Kotlin string.
         */
        val REORDER_DAMAGED_DEBIT_CARD_DOC: String
            get() = "mutation ReorderDamagedDebitCardControl(${'$'}accountNumber: String!, ${'$'}tokenisedDebitCardNumber: String!, ${'$'}pinPreference: DebitCardPinPreference!) { reorderDamagedDebitCard(payload: { accountNumber: ${'$'}accountNumber tokenisedDebitCardNumber: ${'$'}tokenisedDebitCardNumber pinPreference: ${'$'}pinPreference } ) { accountNumber } }"
    }
}
