/*
 * Passes the account selection map and the online document flag straight to the paperless
 * repository and returns its result.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import javax.inject.Inject

class SetOnlineDocumentAccounts @Inject constructor(
        private val repository: PaperlessRepository) {

    operator fun invoke(accountsSelection: Map<Int, Boolean>, isOnlineDocument: Boolean) =
            repository.updateAccountsSelection(accountsSelection, isOnlineDocument)
}
