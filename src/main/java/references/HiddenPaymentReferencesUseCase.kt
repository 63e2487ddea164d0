package references

import app.data.repository.HiddenPaymentReferences
import javax.inject.Inject
import paperless.settings.HiddenPaymentReferencesModel

/**
 * The account numbers whose incoming payment references the customer has hidden, from the stored
 * cache; null when that cache can't be read.
 */
class HiddenPaymentReferencesUseCase @Inject constructor(
    private val hiddenPaymentReferences: HiddenPaymentReferences,
) {
    suspend fun fetchHiddenPaymentReferences(): HiddenPaymentReferencesModel? =
        hiddenPaymentReferences.loadCachedReferences()
}
