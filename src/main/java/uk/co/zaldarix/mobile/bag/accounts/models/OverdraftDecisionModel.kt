package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.OverdraftDecisionCategory

/**
 * UI model representing the overdraft decision response.
 *
 * @property header The response header
 * @property furtherInstructionRequired Flag indicating if additional instructions are required
 * @property message The response message
 * @property overdraftRequestStatus Current status of the overdraft request
 * @property overdraftDecisionCode Enum representing the decision category
 * @property availableBalance Current available balance
 * @property overdraftSuggestedAmount Amount suggested for overdraft
 * @property overdraftAbsoluteLimitAmount Maximum absolute limit amount
 * @property suggestedActionIndicator Indicator for suggested action
 * @property errorMessageCode Error message code if applicable
 */
data class OverdraftDecisionModel(
    val header: String?,
    val furtherInstructionRequired: Boolean,
    val message: String?,
    val overdraftRequestStatus: Int,
    val overdraftDecisionCode: OverdraftDecisionCategory,
    val availableBalance: Double,
    val overdraftSuggestedAmount: Double,
    val overdraftAbsoluteLimitAmount: Double,
    val suggestedActionIndicator: Int,
    val errorMessageCode: String?
)
