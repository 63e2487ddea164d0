/*
 * Completes secure authentication by delegating to the manage repository and returning its
 * DataState<Unit> unchanged.
 */
package secure.messages

import app.result.DataState
import app.secureauth.SecureAuthManageRepository
import kotlin.Unit
import javax.inject.Inject

class SecureAuthManageUseCase @Inject constructor(
    private val secureAuthManageRepository: SecureAuthManageRepository
) {
    suspend fun performManageAction() : DataState<Unit>{
        return secureAuthManageRepository.completeSecureAuth()
    }
}
