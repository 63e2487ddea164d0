/*
 * Fetches terms and conditions from TermsAndConditionsRepository and returns its DataState
 * unchanged, adding no caching, mapping or error handling of its own.
 */
package app.content

import app.result.DataState
import app.termsandconditions.TermsAndConditionsRepository
import uk.co.zaldarix.mobile.bag.communication.models.TermsAndConditionsModel
import javax.inject.Inject

/**
 * Thin content provider over [TermsAndConditionsRepository].
 */
class TermsProvider @Inject constructor(
    private val termsAndConditionsRepository: TermsAndConditionsRepository
) {
    suspend fun fetchTerms(): DataState<TermsAndConditionsModel> =
        termsAndConditionsRepository.getTermsAndConditions()
}
