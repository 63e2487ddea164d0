/*
 * Reads the current listener value from the injected HiddenPaymentReferences on each call and
 * returns it, which may be null.
 */
package app.usecases

import app.accounts.models.HideReferenceModel
import app.data.repository.HiddenPaymentReferences
import javax.inject.Inject

class ShowAndHideReferenceProvider @Inject constructor(
    private val showAndHideReferenceRepository: HiddenPaymentReferences,
) {
    fun getShowAndHideReference(): HideReferenceModel? {
        return showAndHideReferenceRepository.listener
    }
}
