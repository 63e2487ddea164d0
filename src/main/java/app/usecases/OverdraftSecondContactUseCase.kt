package app.usecases

import overdraft.viewmodel.ManageOverdraftViewModel

class OverdraftSecondContactUseCase(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    /**
     * Null when the list is absent or has fewer than two entries.
     */
    fun getSecondContactFirstName(): String? = manageOverdraftRepository.contactDetailsFlow.value?.getOrNull(1)?.firstName
}
