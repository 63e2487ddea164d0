/*
 * Defines one Apollo Kotlin GraphQL query that, given a customer number, asks for the list of
 * account numbers returned under hidePaymentReferencesByPartyId. The client takes the operation
 * text, name and id from the companion constants. GetHiddenPaymentReferencesVariablesAdapter
 * writes the single variable, and HidePaymentReferencesAdapter reads the reply into Data.
 */
package app.di

import app.welvemex.adapter.GetHiddenPaymentReferencesVariablesAdapter
import app.welvemex.adapter.HidePaymentReferencesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

class GetHiddenPaymentReferencesQuery(
    val customerNumber: String,
) : Query<GetHiddenPaymentReferencesQuery.Data> {
    /**
     * Returns the same fixed companion constant for every instance, whatever the customer number.
     */
    override fun id(): String = OPERATION_ID

    // GraphQL document of the operation.
    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME
    override fun rootField() = queryRootField()

    // Writes the operation variables.
    @Throws(IOException::class)
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
    ) {
        GetHiddenPaymentReferencesVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    // Adapter that reads the response data.
    override fun adapter(): Adapter<Data> = HidePaymentReferencesAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetHiddenPaymentReferencesQuery) return false
        if (customerNumber != other.customerNumber) return false
        return true
    }

    /**
     * With a single field the hash is just customerNumber.hashCode(), which matches equals
     * comparing only that field.
     */
    override fun hashCode(): Int {
        var result = customerNumber.hashCode()
        return result
    }

    override fun toString(): String = "GetHiddenPaymentReferencesQuery(customerNumber=$customerNumber)"

    /**
     * The root field is nullable, so callers must handle a reply that lacks it.
     */
    data class Data(
        val hidePaymentReferencesByPartyId: HidePaymentReferencesByPartyId?,
    ) : Query.Data

    /**
     * The list itself is non-null, but it may be empty.
     */
    data class HidePaymentReferencesByPartyId(
        val accountNumberList: List<String>,
    )

    companion object {
        const val OPERATION_ID: String =
            "35c5ac592812fb8f1721cabfc9f4143db996c0f3afb667c94229074f9df3fbd6"
        const val OPERATION_NAME: String = "GetHiddenPaymentReferences"
        /**
         * The ${'$'} pieces produce the literal $customerNumber, which must match the variable
         * name that the variables adapter writes.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query GetHiddenPaymentReferences" +
                    "(${'$'}customerNumber: String!) { hidePaymentReferencesByPartyId(payload: { customerNumber: ${'$'}customerNumber } ) { accountNumberList } }"
    }
}
