/*
 * Serves account data over GraphQL by pairing each request with a private mapping function. Each
 * call gets a client from graphApi, builds a query or mutation, and hands both to GraphExecutor
 * with a transform that turns the returned data into an app model. fetchAccount reads contact
 * details and reduces them to one postal address. fetchCardPinPreference sends a damaged debit
 * card reorder carrying a PIN preference. No client or result is cached here, because
 * getApolloClient is called again on every request.
 */
package graph

import app.account.ui.ContactPointAddressModel
import app.account.ui.DamagedCardsResponse
import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import pp.PinPreference
import app.di.GetAccountContactDetailsQuery
import app.di.ReorderDamagedDebitCardMutation
import uk.co.zaldarix.mobile.data.graph.GraphResponse

class AccountGraphRepository(private val graphApi: ApolloClientProvider) : AccountGraphSource {
    /**
     * The address comes from toAccountDetails, which never returns null, so missing fields become
     * a default model rather than null.
     */
    override suspend fun fetchAccount(
        accountNumber: String
    ): GraphResponse<ContactPointAddressModel> =
        GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = GetAccountContactDetailsQuery(accountNumber = accountNumber),
            transform = ::toAccountDetails
        )

    /**
     * Despite its name, this runs the reorder mutation; the arguments are passed by position, so
     * their order must match the mutation's constructor.
     */
    override suspend fun fetchCardPinPreference(
        accountNumber: String,
        tokenisedDebitCardNumber: String,
        pinPreference: PinPreference
    ): GraphResponse<DamagedCardsResponse> =
        GraphExecutor.executeMutation(
            apolloClient = graphApi.getApolloClient(),
            mutation = ReorderDamagedDebitCardMutation(
                accountNumber,
                tokenisedDebitCardNumber,
                pinPreference
            ),
            transform = ::toCardResult
        )

    private companion object {
        private fun toAccountDetails(data: GetAccountContactDetailsQuery.Data?): ContactPointAddressModel {
            // Only the first contact preference is read; any later ones are ignored.
            val contactPreference = data?.currentAccountContactDetails?.contactPreferences?.firstOrNull()
            val address = contactPreference?.contactPointAddress

            // Null data, an empty preference list or a preference without an address all fall
            // through to the default model.
            return if (contactPreference != null && address != null) {
                ContactPointAddressModel(
                    thoroughfareName = address.thoroughfareName,
                    country = address.country,
                    doubleDependentLocality = address.doubleDependentLocality,
                    city = address.city,
                    postalCode = address.postalCode,
                    unitNumber = address.unitNumber,
                    dependentThoroughfareName = address.dependentThoroughfareName,
                    boxNumber = address.boxNumber,
                    dependentLocality = address.dependentLocality,
                    buildingName = address.buildingName,
                    organisationName = address.organisationName,
                    buildingNumber = address.buildingNumber,
                    bfpoNumber = address.bfpoNumber,
                    addressLine1 = address.addressLine1,
                    addressLine2 = address.addressLine2,
                    addressLine3 = address.addressLine3,
                    addressLine4 = address.addressLine4
                )
            } else {
                ContactPointAddressModel() // fallback to default values
            }
        }

        // Yields null when either the data or its reorderDamagedDebitCard field is null; otherwise
        // only the account number is kept.
        private fun toCardResult(data: ReorderDamagedDebitCardMutation.ReorderDamagedDebitCardData?): DamagedCardsResponse? {
            val reorderDamagedDebitCard =data?.reorderDamagedDebitCard
            return if (reorderDamagedDebitCard != null) DamagedCardsResponse(reorderDamagedDebitCard.accountNumber) else null
        }
    }
}
