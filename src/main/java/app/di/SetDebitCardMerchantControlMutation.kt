/*
 * Builds the GraphQL mutation that sets a merchant control of one type on a tokenised debit card
 * and reads back the resulting state of that control. Variables go out through
 * SetDebitCardMerchantControlMutationAdapter. The reply is parsed into SetDebitWelveMexData, whose
 * SetDebitWelveMex holds a list of MerchantControl entries with declineAll and
 * impulseDelayRemaining. Equality and hashing of the mutation span all three inputs.
 */
package app.di

import app.welvemex.adapter.SetDebitWelveMexAdapter
import app.welvemex.adapter.SetDebitCardMerchantControlMutationAdapter
import app.type.MerchantControlType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Used for setting card control on a merchant, either enable or disable
 * @property tokenisedDebitCardNumber  Tokenised Debit Card number for which merchant controls are to be set.
 * @property controlType Type of the merchant control to be set.
 * @property declineAll Status of the merchant control to be set.
 */
class SetDebitCardMerchantControlMutation(
        val tokenisedDebitCardNumber: String,
        val controlType: MerchantControlType,
        val declineAll: Boolean
) : Mutation<SetDebitCardMerchantControlMutation.SetDebitWelveMexData> {
    /**
     * Responses are parsed by SetDebitWelveMexAdapter, while variables are written by
     * SetDebitCardMerchantControlMutationAdapter.
     */
    override fun adapter(): Adapter<SetDebitWelveMexData> = SetDebitWelveMexAdapter.obj()

    override fun document(): String = SET_DEBIT_CARD_MERCHANT_CONTROL_DOC

    /**
     * Same name as the operation declared in SET_DEBIT_CARD_MERCHANT_CONTROL_DOC.
     */
    override fun name(): String = "SetDebitCardMerchantControl"
    override fun rootField() = mutationRootField()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = SetDebitCardMerchantControlMutationAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * A fixed identifier that is returned as it stands, not computed from the document text.
     */
    override fun id(): String = "afd43a9d90129b2e69080d4ef1cb4638a86c3252a801ee43e1424160b5359dae"

    /**
     * One control as the reply reports it after the change; impulseDelayRemaining is a nullable
     * string, and equality and hashing cover both fields.
     */
    class MerchantControl(val declineAll: Boolean, val impulseDelayRemaining: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDebitCardMerchantControlMutation.MerchantControl) return false
            if (declineAll != other.declineAll) return false
            if (impulseDelayRemaining != other.impulseDelayRemaining) return false
            return true
        }

        /**
         * Boolean hashes are 1231 for true and 1237 for false, and a null impulseDelayRemaining
         * adds 0. So declineAll = true with no delay gives 31 * 1231 + 0 = 38161.
         */
        override fun hashCode(): Int {
            var result = declineAll.hashCode()
            result = 31 * result + (impulseDelayRemaining?.hashCode() ?: 0)
            return result
        }

        override fun toString() =
            "MerchantControl(declineAll=$declineAll, impulseDelayRemaining=$impulseDelayRemaining)"
    }

    /**
     * The list itself is non-null, but its entries may be null; equals compares the two lists
     * element by element, in order.
     */
    class SetDebitWelveMex(val merchantControls: List<SetDebitCardMerchantControlMutation.MerchantControl?>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDebitCardMerchantControlMutation.SetDebitWelveMex) return false
            if (merchantControls != other.merchantControls) return false
            return true
        }

        override fun hashCode() = merchantControls.hashCode()

        override fun toString() = "SetDebitWelveMex(merchantControls=$merchantControls)"
    }

    /**
     * setDebitWelveMex is nullable; hashCode maps null to 0, and two null results compare equal.
     */
    class SetDebitWelveMexData(
            val setDebitWelveMex: SetDebitCardMerchantControlMutation.SetDebitWelveMex?
    ) : Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDebitCardMerchantControlMutation.SetDebitWelveMexData) return false
            if (setDebitWelveMex != other.setDebitWelveMex) return false
            return true
        }

        override fun hashCode() = setDebitWelveMex?.hashCode() ?: 0

        override fun toString() = "Data(setDebitWelveMex=$setDebitWelveMex)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetDebitCardMerchantControlMutation) return false
        if (tokenisedDebitCardNumber != other.tokenisedDebitCardNumber) return false
        if (controlType != other.controlType) return false
        if (declineAll != other.declineAll) return false
        return true
    }

    /**
     * Same 31-based folding as MerchantControl, over the card number, the control type and the
     * flag, in that order; Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = tokenisedDebitCardNumber.hashCode()
        result = 31 * result + controlType.hashCode()
        result = 31 * result + declineAll.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetDebitCardMerchantControlMutation(tokenisedDebitCardNumber=$tokenisedDebitCardNumber, controlType=$controlType, declineAll=$declineAll)"
    }

    companion object {
        /**
         * controlType is used twice: once in the payload that sets merchantControls, and again as
         * a where filter on the returned merchantControls. As a result, the reply lists only
         * controls of the type just set. ${'$'} yields a literal dollar sign in the Kotlin string.
         */
        val SET_DEBIT_CARD_MERCHANT_CONTROL_DOC: String
            get() = "mutation SetDebitCardMerchantControl(${'$'}tokenisedDebitCardNumber: String!, ${'$'}controlType: MerchantControlType!, ${'$'}declineAll: Boolean!) { setDebitWelveMex(payload: { tokenisedDebitCardNumber: ${'$'}tokenisedDebitCardNumber debitWelveMex: { merchantControls: { controlType: ${'$'}controlType declineAll: ${'$'}declineAll }  }  } ) { merchantControls(where: { controlType: { eq: ${'$'}controlType }  } ) { declineAll impulseDelayRemaining } } }"
    }
}
