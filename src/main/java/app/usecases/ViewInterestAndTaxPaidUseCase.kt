/*
 * Loads interest and tax paid figures from InterestAndTaxService and wraps the response in a
 * DataState. Exceptions are converted with toError, so callers always receive a DataState and
 * check it for failure.
 */
package app.usecases

import javax.inject.Inject
import app.accounts.api.InterestAndTaxService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.accounts.models.InterestAndTaxModel

class ViewInterestAndTaxPaidUseCase @Inject constructor(
    private val viewInterestAndTaxPaidApi: InterestAndTaxService,
) {
    suspend fun getInterestAndTaxPaid(): DataState<InterestAndTaxModel> {
        return try {
            viewInterestAndTaxPaidApi.getInterestAndTaxPaid().toResult()
        } catch (ex: Exception) {
            Logger.d(ex)
            ex.toError()
        }
    }
}
