/*
 * Sets or clears the hidden reference flag for one account number through the repository and
 * returns its DataState result unchanged.
 */
package app.galvaza

import javax.inject.Inject
import app.data.repository.HiddenPaymentReferences
import app.result.DataState

class ShowHideReferenceUpdater @Inject constructor(private val showAndHideReferenceRepository: HiddenPaymentReferences) {
    suspend fun setShowAndHideReference(accountNumber: String, hideReference: Boolean): DataState<String> =
        showAndHideReferenceRepository.setReferenceHidden(accountNumber, hideReference)
}
