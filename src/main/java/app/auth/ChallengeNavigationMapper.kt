/*
 * Chooses which challenge navigation graph to open for a ChallengeDomainModel, or null when none
 * applies. The invoke operator checks the available-method flags in a fixed priority order. The
 * chosen branch's builder checks that the fields it needs are present and packs them into
 * navigation arguments. The class implements a function type, so callers can invoke it directly
 * like a lambda.
 */
package app.auth

import androidx.navigation.NavDirections
import app.di.NavigationDirections
import uk.co.zaldarix.mobile.domain.ChallengeDomainModel
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import javax.inject.Inject

class ChallengeNavigationMapper @Inject constructor() : (ChallengeDomainModel?) -> (NavDirections?) {
    override fun invoke(challengeModel: ChallengeDomainModel?) =
        challengeModel?.let {
            // Only the first true flag is acted on, and there is no fallback. For example, if
            // passnumberSelfieMethodAvailable and rcaMethodAvailable are both true but
            // passnumberPositions is null, the result is null and the RCA graph is never tried.
            when {
                // Unlike the other branches, a missing transactionId does not yield null here; an
                // empty string is passed instead.
                it.maaFSelfieMethodAvailable ->
                    NavigationDirections.actionNavigateToSelfieChallengeGraph(
                        it.transactionId ?: "",
                        AuthenticationJourneyType.CHALLENGE
                    )

                it.passnumberSelfieMethodAvailable ->
                    buildPassnumberSelfieFactors(it)?.let { factors ->
                        NavigationDirections.actionNavigateToPassnumberSelfieChallengeGraph(factors)
                    }

                it.maaFPassnumberMethodAvailable ->
                    buildMaaPassnumberFactors(it)?.let { factors ->
                        NavigationDirections.actionNavigateToChallengeGraph(factors)
                    }

                it.rcaMethodAvailable ->
                    extractRcaFactors(it)?.let { factors ->
                        NavigationDirections.actionNavigateToRcaChallengeGraph(factors)
                    }

                else -> null
            }
        }

    /**
     * Returns the RCA factors only when a transactionId is also present, even though the
     * transactionId itself is not returned.
     */
    fun extractRcaFactors(authFactors: ChallengeDomainModel): RCAFactors? {
        return if (authFactors.transactionId != null && authFactors.rcaFactor != null) {
            authFactors.rcaFactor
        } else {
            null
        }
    }

    fun buildMaaPassnumberFactors(authFactors: ChallengeDomainModel): AuthenticationFactorsModel? {
        // Requires transactionId, passnumber positions and RCA factors; any missing one gives
        // null. Each position is converted with toInt before being stored.
        return if (authFactors.transactionId != null && authFactors.passnumberPositions != null && authFactors.rcaFactor != null) {
            AuthenticationFactorsModel(
                transactionId = authFactors.transactionId!!, // Safe unwrap after null check
                passnumberPositions = authFactors.passnumberPositions!!.map { it.toInt() },
                rcaFactors = authFactors.rcaFactor,
                biometricMethodAvailable = authFactors.maaFBiometricsMethodAvailable,
                rcaMethodAvailable = authFactors.rcaMethodAvailable,
                rcaStatus = authFactors.rcaStatus
            )
        } else {
            null
        }
    }

    fun buildPassnumberSelfieFactors(authFactors: ChallengeDomainModel): AuthenticationFactorsModel? {
        // Same mapping as buildMaaPassnumberFactors, but rcaFactor may be null and is passed
        // through as it is.
        return if (authFactors.transactionId != null && authFactors.passnumberPositions != null) {
            AuthenticationFactorsModel(
                transactionId = authFactors.transactionId!!, // Safe unwrap after null check
                passnumberPositions = authFactors.passnumberPositions!!.map { it.toInt() },
                rcaFactors = authFactors.rcaFactor,
                biometricMethodAvailable = authFactors.maaFBiometricsMethodAvailable,
                rcaMethodAvailable = authFactors.rcaMethodAvailable,
                rcaStatus = authFactors.rcaStatus
            )
        } else {
            null
        }
    }
}
