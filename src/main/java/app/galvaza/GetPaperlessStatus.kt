/*
 * Maps the loaded paperless status into a PaperlessState, answering Locked instead when a
 * paperless update happened recently.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import app.result.DataState
import javax.inject.Inject

class GetPaperlessStatus @Inject constructor(
    private val repository: PaperlessRepository,
    private val isRecentUpdate: IsRecentUpdate
) {
    /**
     * Init covers DataState results that are neither Success nor Error, and Error falls back to
     * code "M011" when no code is passed.
     */
    sealed interface PaperlessState {
        data object Init : PaperlessState

        data object Locked : PaperlessState

        data object Success : PaperlessState

        data class Error(val code: String = "M011", val details: String? = null) : PaperlessState

        data object FullyPaperless : PaperlessState
    }

    suspend fun execute(): PaperlessState {
        // In the Locked branch the repository is not called at all.
        return if (isRecentUpdate()) {
            PaperlessState.Locked
        } else {
            repository.loadPaperlessStatus().let { state ->
                when (state) {
                    is DataState.Success -> {
                        // A null success payload becomes Error with the default code; true means
                        // FullyPaperless and false plain Success.
                        state.data?.let { isFullyPaperless ->
                            if (isFullyPaperless) PaperlessState.FullyPaperless else PaperlessState.Success
                        } ?: PaperlessState.Error()
                    }

                    is DataState.Error -> PaperlessState.Error(state.code, state.details)
                    else -> PaperlessState.Init
                }
            }
        }
    }
}
