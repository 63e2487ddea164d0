package app.usecases

import app.accounts.models.HideReferenceModel
import app.data.repository.HiddenPaymentReferences

class ShowAndHideReferenceProvider(
    private val showAndHideReferenceRepository: HiddenPaymentReferences,
) {
    /**
     * Returns the repository's listener model as is, asking again on every call.
     */
    fun getShowAndHideReference(): HideReferenceModel? {
        return showAndHideReferenceRepository.listener
    }
}
