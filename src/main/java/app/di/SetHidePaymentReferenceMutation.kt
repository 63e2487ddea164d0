/*
 * Sends a GraphQL mutation that sets whether payment references are hidden for one account and
 * customer, then reads back the customerNumber the server returns.
 * SetHidePaymentReferenceMutationAdapter writes the three variables, and a separate
 * SetHidePaymentReferencesAdapter parses the reply into SetHidePaymentReferenceData. The response
 * types are plain classes with hand-written equals, hashCode and toString. They give value
 * equality without data-class extras such as copy or component functions.
 */
package app.di

import app.welvemex.adapter.SetHidePaymentReferenceMutationAdapter
import app.welvemex.adapter.SetHidePaymentReferencesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class SetHidePaymentReferenceMutation(
    val accountNumber: String,
    val customerNumber: String,
    val hideReference: Boolean,
) : Mutation<SetHidePaymentReferenceMutation.SetHidePaymentReferenceData> {
    override fun name(): String = "SetHidePaymentReference"
    override fun rootField() = mutationRootField()

    override fun id(): String = "ff06a79c1d88e93c4816563fd29dc9976cb4c9396f59aa8ddb7b6a812712b0be"

    override fun document(): String = SetHidePaymentReferenceMutationCompanion.document

    /**
     * Writes the variables only; reading the reply goes through the other adapter named in
     * adapter().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        SetHidePaymentReferenceMutationAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<SetHidePaymentReferenceData> = SetHidePaymentReferencesAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetHidePaymentReferenceMutation) return false

        if (accountNumber != other.accountNumber) return false
        if (customerNumber != other.customerNumber) return false
        // hideReference takes part in equality, so two otherwise identical requests with opposite
        // flags are distinct.
        if (hideReference != other.hideReference) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + customerNumber.hashCode()
        result = 31 * result + hideReference.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetHidePaymentReferenceMutation(accountNumber=$accountNumber, customerNumber=$customerNumber, hideReference=$hideReference)"
    }

    companion object SetHidePaymentReferenceMutationCompanion {
        /**
         * accountNumber goes to the server as accNumber. The selection asks only for
         * customerNumber, so the reply echoes neither the flag nor the account.
         */
        val document = """mutation SetHidePaymentReference(${'$'}accountNumber: String!, ${'$'}customerNumber: String!, ${'$'}hideReference: Boolean!) { setHidePaymentReferencesByPartyId(payload: { accNumber: ${'$'}accountNumber customerNumber: ${'$'}customerNumber hideReference: ${'$'}hideReference } ) { customerNumber } }"""
    }

    /**
     * The single field is nullable, so a reply without setHidePaymentReferencesByPartyId still
     * yields a Data instance, which callers must null-check.
     */
    class SetHidePaymentReferenceData(val setHidePaymentReferencesByPartyId: SetHidePaymentReferencesByPartyId?) :
        Mutation.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetHidePaymentReferenceData) return false

            if (setHidePaymentReferencesByPartyId != other.setHidePaymentReferencesByPartyId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field hashes to 0, which matches equals, where two null fields count as
            // equal.
            return setHidePaymentReferencesByPartyId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(setHidePaymentReferencesByPartyId=$setHidePaymentReferencesByPartyId)"
        }

        /**
         * customerNumber is non-null here, unlike the outer field, so the reply parser must find
         * it whenever the outer object is present.
         */
        class SetHidePaymentReferencesByPartyId(val customerNumber: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SetHidePaymentReferencesByPartyId) return false

                if (customerNumber != other.customerNumber) return false

                return true
            }

            override fun hashCode(): Int {
                return customerNumber.hashCode()
            }

            override fun toString(): String {
                return "SetHidePaymentReferencesByPartyId(customerNumber=$customerNumber)"
            }
        }
    }
}
