package app.di

import app.welvemex.adapter.GetHiddenPaymentReferencesVariablesAdapter
import app.welvemex.adapter.HidePaymentReferencesAdapter
import java.io.IOException

/**
 * Query for the hidden payment references of one customer. Equality and hash depend on
 * customerNumber alone.
 */
class GetHiddenPaymentReferencesQuery(
    val customerNumber: String,
) : d2.b0_2<GetHiddenPaymentReferencesQuery.Data> {
    override fun id(): String = OPERATION_ID

    // GraphQL document of the operation.
    override fun c(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    // Writes the operation variables.
    @Throws(IOException::class)
    override fun a(
        writer: h2.g,
        customScalarAdapters: com.apollographql.apollo3.api.CustomScalarAdapters,
    ) {
        GetHiddenPaymentReferencesVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    // Adapter that reads the response data.
    override fun b(): d2.b_2<Data> = d2.d(HidePaymentReferencesAdapter)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetHiddenPaymentReferencesQuery) return false
        if (customerNumber != other.customerNumber) return false
        return true
    }

    override fun hashCode(): Int {
        var result = customerNumber.hashCode()
        return result
    }

    override fun toString(): String = "GetHiddenPaymentReferencesQuery(customerNumber=$customerNumber)"

    /**
     * hidePaymentReferencesByPartyId may be null. accountNumberList is non-null but may be empty.
     */
    data class Data(
        val hidePaymentReferencesByPartyId: HidePaymentReferencesByPartyId?,
    ) : d2.x_2.a_2

    data class HidePaymentReferencesByPartyId(
        val accountNumberList: List<String>,
    )

    companion object {
        const val OPERATION_ID: String =
            "35c5ac592812fb8f1721cabfc9f4143db996c0f3afb667c94229074f9df3fbd6"
        const val OPERATION_NAME: String = "GetHiddenPaymentReferences"
        /**
         * ${'$'} yields a literal dollar, so $customerNumber stays in the GraphQL text instead of
         * being interpolated by Kotlin.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query GetHiddenPaymentReferences" +
                    "(${'$'}customerNumber: String!) { hidePaymentReferencesByPartyId(payload: { customerNumber: ${'$'}customerNumber } ) { accountNumberList } }"
    }
}
