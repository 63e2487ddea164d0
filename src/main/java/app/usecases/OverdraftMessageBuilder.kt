/*
 * Chooses an error message and a title for an overdraft eligibility model, or returns null when no
 * message applies. Every non-null result pairs one of three fixed message strings with the same
 * CMS text, looked up by its key.
 */
package app.usecases

import javax.inject.Inject
import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel

class OverdraftMessageBuilder @Inject constructor(private val cms: CmsContentProvider) {
    companion object {
        private const val ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_RIGHT_NOW = "You can't make changes to your arranged overdraft right now"
        private const val ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_LIMIT_RIGHT_NOW = "You can't change your arranged overdraft limit right now"
        private const val ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_INCREASE_RIGHT_NOW = "You can't increase your arranged overdraft limit right now"
        private const val ODArrangedOverdraftChangeTitle = "BACT1076"
    }

    fun buildOverdraftMessage(odSetting: OverdraftEligibilityModel): Pair<String, String>? {
        with(odSetting) {
            return when {
                // A disabled feature takes priority over every eligibility flag.
                !isManageOverdraftFeatureAvailable -> ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_RIGHT_NOW to cms.get(ODArrangedOverdraftChangeTitle)
                // When either flag is set, decrease-only with a reduction block date gives null,
                // decrease-only without one gives the cannot-increase message, and
                // increase-eligible gives null. When neither flag is set, the cannot-change-limit
                // message is returned.
                eligibleToIncreaseOverdraft || eligibleToDecreaseOverdraft -> if (!eligibleToIncreaseOverdraft && reductionBlockExpiresOn != null) {
                    null
                }else if (!eligibleToIncreaseOverdraft && eligibleToDecreaseOverdraft) {
                    ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_INCREASE_RIGHT_NOW to cms.get(ODArrangedOverdraftChangeTitle)
                } else {
                    null
                }
                else -> ERROR_CANNOT_CHANGE_YOUR_ARRANGED_OVERDRAFT_LIMIT_RIGHT_NOW to cms.get(ODArrangedOverdraftChangeTitle)
            }
        }
    }
}
