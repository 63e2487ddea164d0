/*
 * Sets or clears a card's gambling block through one of two backends, chosen by the
 * GraphQLGamblingControls feature flag. When the flag is on, the Graph repository is called with
 * the card's tpan. When it is off, the card management repository is called with only the block
 * flag. The repository's DataState is returned as is.
 */
package payments2

import app.welvemex.GamblingBlockRepository
import logging.Logger
import app.result.DataState
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import overdraft.viewmodel.CardManagementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import javax.inject.Inject

class UpdateGamblingBlockUseCase @Inject constructor(
    private val cardsRepository: CardManagementRepository,
    private val gamblingBlockGraphRepository: GamblingBlockRepository,
    private val getFeatureFlagUseCase: FeatureFlagResolver
) {
    suspend fun updateGamblingBlock(gamblingBlocked: Boolean, tpan: String?) : DataState<CardControlModel> {
        if (getFeatureFlagUseCase.isFeatureEnabled(FeatureFlag.GraphQLGamblingControls)) {
            Logger.instance.log("GRAPH: UpdateGamblingBlockUseCase: GraphQLGamblingControls ON, calling Graph repo api")
            // The Graph path needs a tpan. When it is null, neither repository is called and the
            // result is Error("M011").
            if (tpan != null) {
                return gamblingBlockGraphRepository.setGamblingBlock(tpan = tpan, gamblingBlocked = gamblingBlocked)
            } else {
                Logger.instance.log("GraphQL UpdateGamblingBlockUsease requires the TPAN of the card. Please provide one")
                return DataState.Error("M011")
            }
        } else {
            Logger.instance.log("GRAPH: UpdateGamblingBlockUseCase: GraphQLGamblingControls OFF, calling Gateway repo api")
            // The tpan argument is ignored on this path.
            return cardsRepository.setGamblingBlocked(gamblingBlocked)
        }
    }
}
