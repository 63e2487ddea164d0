package app.galvaza

import app.data.repository.HiddenPaymentReferences
import app.result.DataState

class ShowHideReferenceUpdater(private val showAndHideReferenceRepository: HiddenPaymentReferences) {
    /**
     * The repository's result, success or error, is returned unchanged.
     */
    suspend fun setShowAndHideReference(accountNumber: String, hideReference: Boolean): DataState<String> =
        showAndHideReferenceRepository.setReferenceHidden(accountNumber, hideReference)
}
