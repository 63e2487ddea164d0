/*
 * Turns the view model's current risk limit decision into three display strings: the decline
 * header, the decline text and a short reason string chosen from the reject reason type.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ManageOverdraftViewModel
import uk.co.zaldarix.mobile.bag.accounts.enums.RiskLimitDecisionHardRejectReasonType

class OverdraftDecisionMessages @Inject constructor(
    private val manageOverdraftRepository: ManageOverdraftViewModel,
) {
    /**
     * Reason types missing from this map yield no entry, and both that and None end up as an empty
     * string.
     */
    private val reasonMessages = mapOf(
        RiskLimitDecisionHardRejectReasonType.None to "",
        RiskLimitDecisionHardRejectReasonType.AdverseNBS to "productperformance",
        RiskLimitDecisionHardRejectReasonType.AdverseBureau to "bureauscra",
        RiskLimitDecisionHardRejectReasonType.Affordability to "affordability",
        RiskLimitDecisionHardRejectReasonType.GenericNotPassLendingRequirements to "lendingrequirements",
        RiskLimitDecisionHardRejectReasonType.GenericPlain to "general",
        RiskLimitDecisionHardRejectReasonType.Score to "behaviouralscore",
    )

    /**
     * The triple is ordered header, text, reason; any part falls back to "" when the decision or
     * its field is null, so Affordability with a null header gives ("", text, "affordability").
     */
    fun getRiskDecisionMessages(): Triple<String, String, String> =
        Triple(
            manageOverdraftRepository.riskLimitDecision?.riskLimitDecisionDeclineReasonHeader ?: "",
            manageOverdraftRepository.riskLimitDecision?.riskLimitDecisionDeclineReasonText ?: "",
            manageOverdraftRepository.riskLimitDecision?.reason?.let { type -> reasonMessages[type] }
                ?: "",
        )
}
