/*
 * Builds one GraphQL query that takes an account number, a tokenised card number and an action,
 * and asks the server for two tokens in a single round trip: a user-authentication token and a
 * card token. DebitCardIdemiaTokenQueryAdapter writes the variables. DebitCardAuthAdapter reads
 * the reply into DebitCardIdemiaTokenData, whose outer and inner fields are all nullable. Equality
 * and hashing cover all three inputs.
 */
package app.di

import pp.CardDataType
import app.welvemex.adapter.DebitCardAuthAdapter
import app.welvemex.adapter.DebitCardIdemiaTokenQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class DebitCardIdemiaTokenQuery(
    val accountNumber: String,
    val tpan: String,
    val action: CardDataType,
) : Query<DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData> {
    override fun name(): String = "DebitCardIdemiaToken"
    override fun rootField() = queryRootField()

    /**
     * Fixed identifier handed to Apollo alongside document(); nothing derives it from the query
     * text at runtime, so it does not follow edits to the query.
     */
    override fun id(): String = "7a193bbf60b1e24379b3ef675a668dc1cec047b8611868d4f3a2d3a4fc38fbb7"

    override fun document(): String = DebitCardIdemiaTokenQueryCompanion.document

    /**
     * Variable writing is delegated; the adapter must emit accountNumber, tpan and action under
     * the names the document declares.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        DebitCardIdemiaTokenQueryAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<DebitCardIdemiaTokenData> = DebitCardAuthAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebitCardIdemiaTokenQuery) return false

        if (accountNumber != other.accountNumber) return false
        if (tpan != other.tpan) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + tpan.hashCode()
        // Folds the fields with multiplier 31 in the same order equals compares them, so queries
        // with equal inputs hash alike.
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String =
        "DebitCardIdemiaTokenQuery(accountNumber=$accountNumber, tpan=$tpan, action=$action)"

    companion object DebitCardIdemiaTokenQueryCompanion {
        /**
         * Both root fields receive the same payload, with accountNumber sent as accNumber and tpan
         * sent as tokenisedDebitCardNumber. The ${'$'} form yields a literal dollar sign, because
         * a raw string cannot escape one.
         */
        val document = """query DebitCardIdemiaToken(${'$'}accountNumber: String!, ${'$'}tpan: String!, ${'$'}action: IdemiaTokenDebitCardAction!) { debitCardUserAuthenticationIdemiaToken(payload: { accNumber: ${'$'}accountNumber action: ${'$'}action tokenisedDebitCardNumber: ${'$'}tpan } ) { userAuthenticationIdemiaToken } debitCardIdemiaToken(payload: { accNumber: ${'$'}accountNumber action: ${'$'}action tokenisedDebitCardNumber: ${'$'}tpan } ) { idemiaToken } }"""
    }

    /**
     * Each root field can be null independently, so one token may arrive without the other.
     */
    data class DebitCardIdemiaTokenData(
        val debitCardUserAuthenticationIdemiaToken: DebitCardUserAuthenticationIdemiaToken?,
        val debitCardIdemiaToken: DebitCardIdemiaToken?,
    ) : Query.Data {
        override fun toString(): String =
            "Data(debitCardUserAuthenticationIdemiaToken=$debitCardUserAuthenticationIdemiaToken, debitCardIdemiaToken=$debitCardIdemiaToken)"

        /**
         * The token string is nullable as well, so reading either token takes two null checks.
         */
        data class DebitCardUserAuthenticationIdemiaToken(val userAuthenticationIdemiaToken: String?)
        data class DebitCardIdemiaToken(val idemiaToken: String?)
    }
}
