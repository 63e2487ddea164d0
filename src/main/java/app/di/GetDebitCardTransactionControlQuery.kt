/*
 * Defines one Apollo Kotlin GraphQL query that takes a tokenised card number, a transaction
 * control type and a bank identification number. It asks for the card's matching transaction
 * controls and for the contactless limit of the card product. The client reads the operation text,
 * name and id from the companion constants. Variable writing goes through
 * GetDebitCardTransactionControlVariablesAdapter, and the reply is read through
 * DebitCardDetailsAdapter into the nested Data classes.
 */
package app.di

import app.welvemex.adapter.DebitCardDetailsAdapter
import app.welvemex.adapter.GetDebitCardTransactionControlVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

class GetDebitCardTransactionControlQuery(
    val tokenisedDebitCardNumber: String,
    val transactionControlType: app.type.TransactionControlType,
    val bankIdentificationNumber: String,
) : Query<GetDebitCardTransactionControlQuery.Data> {
    /**
     * Returns the fixed companion constant, so every instance reports the same id whatever its
     * variables.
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
        GetDebitCardTransactionControlVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    // Adapter that reads the response data.
    override fun adapter(): Adapter<Data> = DebitCardDetailsAdapter.obj()

    /**
     * Two queries are equal only when all three variables match; transactionControlType is
     * compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetDebitCardTransactionControlQuery) return false
        if (tokenisedDebitCardNumber != other.tokenisedDebitCardNumber) return false
        if (transactionControlType != other.transactionControlType) return false
        if (bankIdentificationNumber != other.bankIdentificationNumber) return false
        return true
    }

    /**
     * Uses the multiply-by-31 scheme, so equal queries always hash alike; for field hashes a, b
     * and c the result is (31 * a + b) * 31 + c.
     */
    override fun hashCode(): Int {
        var result = tokenisedDebitCardNumber.hashCode()
        result = 31 * result + transactionControlType.hashCode()
        result = 31 * result + bankIdentificationNumber.hashCode()
        return result
    }

    override fun toString(): String =
        "GetDebitCardTransactionControlQuery(tokenisedDebitCardNumber=$tokenisedDebitCardNumber, transactionControlType=$transactionControlType, bankIdentificationNumber=$bankIdentificationNumber)"

    /**
     * Both root fields are nullable, so a reply may carry either one without the other.
     */
    data class Data(
        val debitWelveMex: DebitWelveMex?,
        val productDetailsByBankIdentificationNumber: ProductDetailsByBankIdentificationNumber?,
    ) : Query.Data

    data class DebitWelveMex(
        val transactionControls: List<TransactionControl>,
    )

    data class TransactionControl(
        val declineAll: Boolean,
        val declineThreshold: Double?,
    )

    data class ProductDetailsByBankIdentificationNumber(
        val contactless: Contactless,
    )

    data class Contactless(
        val details: Details?,
    )

    /**
     * limit is typed Any, so callers must check its runtime type before using it.
     */
    data class Details(
        val limit: Any,
    )

    companion object {
        const val OPERATION_ID: String =
            "5e94dcce52fa8518eb712437c77c3f50db18eb6d298ae36d47916eff4206e019"
        const val OPERATION_NAME: String = "GetDebitCardTransactionControl"
        /**
         * Built by a getter on each access; each ${'$'} piece yields a literal dollar sign, giving
         * variable references such as $tokenisedDebitCardNumber that match the declared operation
         * variables.
         */
        val OPERATION_DOCUMENT: String
            get() =
                "query GetDebitCardTransactionControl" +
                    "(${'$'}tokenisedDebitCardNumber: String!, ${'$'}transactionControlType: TransactionControlType!, ${'$'}bankIdentificationNumber: String!) " +
                    "{ debitWelveMex(payload: { tokenisedDebitCardNumber: ${'$'}tokenisedDebitCardNumber } ) " +
                    "{ transactionControls(where: { controlType: { eq: ${'$'}transactionControlType }  } ) " +
                    "{ declineAll declineThreshold } } productDetailsByBankIdentificationNumber(payload: { bankIdentificationNumber: ${'$'}bankIdentificationNumber } ) " +
                    "{ contactless { details { limit } } } }"
    }
}
