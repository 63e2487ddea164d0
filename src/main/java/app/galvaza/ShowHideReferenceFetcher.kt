/*
 * Loads the cached hidden payment references model from the repository, returning null when the
 * repository yields none.
 */
package app.galvaza

import app.data.repository.HiddenPaymentReferences
import paperless.settings.HiddenPaymentReferencesModel

class ShowHideReferenceFetcher(private val showAndHideReferenceRepository: HiddenPaymentReferences) {
    suspend fun getShowAndHideReference(): HiddenPaymentReferencesModel? =
        showAndHideReferenceRepository.loadCachedReferences()
}
