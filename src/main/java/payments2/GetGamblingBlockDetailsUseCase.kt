/*
 * Fetches a card's gambling-block controls from one of two sources, picked on each call by a
 * feature flag. With GraphQLGamblingControls on, tpan is required and the graph repository is
 * queried. With the flag off, only cardIndex is used and is passed to the gateway card repository.
 * Either branch returns the repository's DataState as is.
 */
package payments2

import app.welvemex.GamblingBlockRepository
import app.result.DataState
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import overdraft.viewmodel.CardManagementRepository
import logging.Logger
import uk.co.zaldarix.mobile.bag.accounts.models.CardControlModel
import javax.inject.Inject

class GetGamblingBlockDetailsUseCase @Inject constructor(
    private val cardsRepository: CardManagementRepository,
    private val gamblingBlockGraphRepository: GamblingBlockRepository,
    private val getFeatureFlagUseCase: FeatureFlagResolver
) {
    suspend operator fun invoke(cardIndex : Int, tpan: String?): DataState<CardControlModel> {

        // use graph api to get gambling block details
        if (getFeatureFlagUseCase.isFeatureEnabled(FeatureFlag.GraphQLGamblingControls)) {
            Logger.d("GRAPH: GetGamblingBlockDetailsUseCase: GraphQLGamblingControls ON")
            // Only the graph path needs tpan, so a null here returns Error("M011") without calling
            // any repository, even when cardIndex is valid.
            if (tpan == null) {
                Logger.d("GRAPH: GetGamblingBlockDetailsUseCase: GraphQLGamblingControls ON: But Tpan null! returning M011")
                return DataState.Error("M011")
            } else {
                Logger.d("GRAPH: GetGamblingBlockDetailsUseCase: calling repo getGamblingBlockDetails($tpan)...")
                return gamblingBlockGraphRepository.getGamblingBlockDetails(tpan)
            }
        }

        // otherwise use gateway to get gambling block details
        Logger.d("GRAPH: GetGamblingBlockDetailsUseCase: GraphQLGamblingControls OFF, calling Gateway api")
        return cardsRepository.getCardControl(cardIndex)
    }

}
