/*
 * Sends a GraphQL mutation that sets one transaction control (type, decline-all flag and optional
 * threshold) on a tokenised debit card, then reads back the card's controls of that same type.
 * DebitCardInputAdapter writes the four variables, and SetDebitWelveMexMutationDataAdapter parses
 * the reply into SetDebitCardTransactionControlData. declineThreshold uses Apollo's Optional, so a
 * caller can leave the variable out entirely or send an explicit null. Instances compare and hash
 * by all four inputs.
 */
package app.di

import app.type.TransactionControlType
import app.welvemex.adapter.DebitCardInputAdapter
import app.welvemex.adapter.SetDebitWelveMexMutationDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class SetDebitCardTransactionControlMutation(
    val tokenisedDebitCardNumber: String,
    val controlType: TransactionControlType,
    val declineAll: Boolean,
    val declineThreshold: Optional<Double?>,
) : Mutation<SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData> {
    override fun name(): String = "SetDebitCardTransactionControl"
    override fun rootField() = mutationRootField()

    override fun id(): String = "b16b5e7c205fae01938ad238ed9df2cf09a648ba65950b0dedc0a4e13dbc31b1"

    override fun document(): String = SetDebitCardTransactionControlMutationCompanion.document

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = DebitCardInputAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<SetDebitCardTransactionControlData> =
        SetDebitWelveMexMutationDataAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDebitCardTransactionControlMutation) return false

        if (tokenisedDebitCardNumber != other.tokenisedDebitCardNumber) return false
        if (controlType != other.controlType) return false
        if (declineAll != other.declineAll) return false
        // Compares the Optional wrappers, so an absent threshold does not equal a present null.
        if (declineThreshold != other.declineThreshold) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tokenisedDebitCardNumber.hashCode()
        result = 31 * result + controlType.hashCode()
        result = 31 * result + declineAll.hashCode()
        result = 31 * result + declineThreshold.hashCode()
        return result
    }

    override fun toString(): String =
        "SetDebitCardTransactionControlMutation(tokenisedDebitCardNumber=$tokenisedDebitCardNumber, controlType=$controlType, declineAll=$declineAll, declineThreshold=$declineThreshold)"

    companion object SetDebitCardTransactionControlMutationCompanion {
        /**
         * The where filter reuses $controlType, so transactionControls in the reply is narrowed to
         * the type just written rather than every control on the card. The new values are nested
         * under debitWelveMex.transactionControls in the payload.
         */
        val document: String =
            """mutation SetDebitCardTransactionControl(${'$'}tokenisedDebitCardNumber: String!, ${'$'}controlType: TransactionControlType!, ${'$'}declineAll: Boolean!, ${'$'}declineThreshold: Float) { setDebitWelveMex(payload: { tokenisedDebitCardNumber: ${'$'}tokenisedDebitCardNumber debitWelveMex: { transactionControls: { controlType: ${'$'}controlType declineAll: ${'$'}declineAll declineThreshold: ${'$'}declineThreshold }  }  } ) { transactionControls(where: { controlType: { eq: ${'$'}controlType }  } ) { controlType declineAll declineThreshold } } }"""
    }

    /**
     * setDebitWelveMex is nullable, so callers must handle a response without it before
     * reading transactionControls.
     */
    data class SetDebitCardTransactionControlData(val setDebitWelveMex: SetDebitWelveMex?) :
        Mutation.Data {
        override fun toString(): String = "Data(setDebitWelveMex=$setDebitWelveMex)"

        /**
         * The list is non-null but may be empty, so the parsing adapter must supply a list
         * whenever setDebitWelveMex is present.
         */
        data class SetDebitWelveMex(val transactionControls: List<TransactionControl>) {
            /**
             * declineThreshold comes back as a plain nullable Double; the Optional from the
             * request is not carried into the response.
             */
            data class TransactionControl(
                val controlType: TransactionControlType,
                val declineAll: Boolean,
                val declineThreshold: Double?,
            )
        }
    }
}
