/*
 * Implements the contactless controls over Apollo GraphQL for the CONTACTLESS control type. Each
 * method builds a query or mutation, runs it through GraphExecutor with a client from the
 * provider, and maps the reply into a TransactionControlModel with a companion function. The
 * details query combines the card's transaction control with the product's contactless limit, so
 * the limit can stand in when no threshold is set.
 */
package app.welvemex

import app.account.ui.TransactionControlModel
import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import app.type.TransactionControlType as ControlType
import app.di.GetDebitCardTransactionControlQuery
import app.di.SetDebitCardTransactionControlMutation
import com.apollographql.apollo3.api.Optional
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class ContactlessGraphRepository(
    private val graphApi: ApolloClientProvider
) : ContactlessApi {

    companion object {

        fun mapContactlessDetails(
            result: GetDebitCardTransactionControlQuery.Data?
        ): TransactionControlModel {
            // Only the first transaction control is used. Example: a control with declineAll false
            // and no declineThreshold, plus a product limit that prints as 100, maps to
            // declineThresholdLimit 100.0 and productDetailThresholdLimit equal to that limit.
            val transactionControlData = result
                ?.debitWelveMex
                ?.transactionControls
                ?.firstOrNull()

            val productDetailsData = result
                ?.productDetailsByBankIdentificationNumber
                ?.contactless
                ?.details

            // If we have transaction controls and product details, return transaction control data
            return if (transactionControlData != null && productDetailsData != null) {
                // A control with no declineThreshold falls back to the product limit.
                TransactionControlModel(
                    isDeclineAll = transactionControlData.declineAll,
                    declineThresholdLimit = Optional.present(transactionControlData.declineThreshold ?: productDetailsData.limit.toString().toDouble()),
                    productDetailThresholdLimit = productDetailsData.limit
                )
            } else {
                // Otherwise fall back to the product's contactless limit, not declining all
                TransactionControlModel(
                    isDeclineAll = false,
                    // parse the limit into a Double
                    declineThresholdLimit = Optional.present(productDetailsData?.limit.toString().toDouble()),
                    productDetailThresholdLimit = productDetailsData?.limit!! // fallback
                )
            }
        }

        /**
         * productDetailThresholdLimit is set to an empty string in both branches, so this model
         * carries no product limit.
         */
        fun mapContactlessLimit(
            threshold: Optional<Double>,
            result: SetDebitCardTransactionControlMutation.SetDebitCardTransactionControlData?
        ): TransactionControlModel {
            val tan = result
                ?.setDebitWelveMex
                ?.transactionControls
                ?.firstOrNull()

            // A returned control with a null declineThreshold gives an absent Optional, while no
            // control at all echoes the caller's requested threshold with declineAll false.
            return if (tan != null) {
                TransactionControlModel(
                    isDeclineAll = tan.declineAll,
                    declineThresholdLimit = Optional.presentIfNotNull(tan.declineThreshold),
                    productDetailThresholdLimit = ""
                )
            } else {
                // Fall back to the requested threshold
                TransactionControlModel(
                    isDeclineAll = false,
                    declineThresholdLimit = threshold,
                    productDetailThresholdLimit = ""
                )
            }
        }
    }

    override suspend fun getContactlessDeclineStatus(
        tpan: String,
        declineAll: Boolean,
        declineThreshold: Optional<Double>
    ): GraphResponse<TransactionControlModel> {
        // The requested threshold is sent in the mutation and also handed to the mapper as its
        // fallback value.
        return GraphExecutor.executeMutation(
            apolloClient = graphApi.getApolloClient(),
            mutation = SetDebitCardTransactionControlMutation(
                tpan,
                ControlType.CONTACTLESS,
                declineAll,
                declineThreshold
            ),
            transform = { mapContactlessLimit(declineThreshold, it) },
        )
    }

    override suspend fun getContactlessDetails(
        tpan: String,
        isFlexOne: Boolean
    ): GraphResponse<TransactionControlModel> {
        // The third query argument is the first six characters of tpan, used for the product
        // lookup by bank identification number; a shorter tpan is passed whole, since take never
        // throws.
        return GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = GetDebitCardTransactionControlQuery(
                tpan,
                ControlType.CONTACTLESS,
                tpan.take(6)
            ),
            transform = { mapContactlessDetails(it) },
        )
    }
}
