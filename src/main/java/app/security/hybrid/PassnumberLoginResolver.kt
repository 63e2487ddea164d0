/*
 * Reads the cached login-with-guid response to pick a passnumber login outcome or an error code,
 * pairing each outcome with whether biometrics are available. getLoginResult relies on
 * evaluateLoginData to reduce the response to availability flags and a locked flag.
 */
package app.security.hybrid

import app.result.DataState
import app.util3.isRcaAvailable
import app.webbridge.WebSessionBridge
import uk.co.zaldarix.mobile.bag.security.enums.FactorUnavailableReason
import uk.co.zaldarix.mobile.bag.security.models.LoginWithGuidResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class PassnumberLoginResolver @Inject constructor(private val securityRepository: SecurityRepository, private val senchaBridge: WebSessionBridge) {
    /**
     * Each position must lie in 48 to 57; for example 51 minus 48 is 3, giving '3'.
     */
    fun getPassnumberPositions(): List<Char>? = getLoginData()?.passnumberFactorDetails?.positions?.map { it.minus(PASSNUMBER_ASCII_TRANSFORMATION).digitToChar() }

    fun getLoginResult(): DataState<Pair<PassnumberLoginOutcome, Boolean>> {
        // No login data at all gives error M011.
        val (authenticationResults, showCardLockedMessage) = getLoginData()?.evaluateLoginData() ?: return DataState.Error("M011")
        // Order matters: an available passnumber wins even when locked, and a lock with RCA is
        // checked before plain RCA.
        return when {
            authenticationResults.passnumberAvailable -> DataState.Success(PassnumberLoginOutcome.Passnumber to authenticationResults.biometricsAvailable)
            authenticationResults.rcaAvailable && showCardLockedMessage -> DataState.Success(PassnumberLoginOutcome.PassnumberLockedRcaEnabled to authenticationResults.biometricsAvailable)
            !authenticationResults.rcaAvailable && showCardLockedMessage -> DataState.Error("M522")
            authenticationResults.rcaAvailable -> DataState.Success(PassnumberLoginOutcome.PassnumberLocked to authenticationResults.biometricsAvailable)
            else -> DataState.Error("M011")
        }
    }

    fun getLoginData(): LoginWithGuidResponseModel? = securityRepository.getLoginWithGuid()

    fun LoginWithGuidResponseModel.evaluateLoginData(): Pair<AuthenticationOptions, Boolean> {
        val isRcaAvailable = isRcaAvailable()
        // A null factor or empty positions list counts as unavailable.
        val isPassnumberAvailable = passnumberMethodAvailable && passnumberFactorDetails?.available == true && !passnumberFactorDetails?.positions.isNullOrEmpty()
        val isBiometricAvailable = biometricsMethodAvailable
        // show 'card locked' view if the passnumber is unavailable because it is blocked
        val isPassnumberLocked = passnumberFactorDetails?.available == false && passnumberFactorDetails?.unavailableReasonCode == FactorUnavailableReason.PassnumberBlocked
        return AuthenticationOptions(isRcaAvailable, isPassnumberAvailable, isBiometricAvailable) to isPassnumberLocked
    }

    companion object {
        private const val PASSNUMBER_ASCII_TRANSFORMATION = 48 // The passnumber digit plus ascii for zero '48' is the actual ascii digit
    }

}
