/*
 * Declares the account GraphQL operations: fetching a contact address and reordering a damaged
 * debit card with a PIN preference, each wrapped in GraphResponse.
 */
package graph

import app.account.ui.ContactPointAddressModel
import app.account.ui.DamagedCardsResponse
import pp.PinPreference
import uk.co.zaldarix.mobile.data.graph.GraphResponse

interface AccountGraphSource {
    suspend fun fetchAccount(accountNumber: String): GraphResponse<ContactPointAddressModel>
    suspend fun fetchCardPinPreference(
        accountNumber: String,
        tokenisedDebitCardNumber: String,
        pinPreference: PinPreference
    ): GraphResponse<DamagedCardsResponse>
}
