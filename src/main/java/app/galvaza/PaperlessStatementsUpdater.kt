/*
 * Submits the paperless statements setting through the repository and returns its DataState result
 * as is, with no extra mapping or exception handling here.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import app.result.DataState
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsResultModel
import javax.inject.Inject

class PaperlessStatementsUpdater @Inject constructor(
    private val repository: PaperlessRepository
) {

    suspend fun updatePaperlessStatements(): DataState<SetPaperlessStatementsResultModel> {
        return repository.submitPaperlessStatements()
    }
}
