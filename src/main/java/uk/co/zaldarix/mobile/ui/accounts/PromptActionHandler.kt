/*
 * Holds a prompt, its response and a flag; invoking it submits them through the view model's
 * promptAction only when the flag is true.
 */
package uk.co.zaldarix.mobile.ui.accounts

import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel

internal class PromptActionHandler(
    private val shouldSubmit: Boolean,
    private val viewModel: AccountListViewModel,
    private val model: BasePromptModel,
    private val response: ActionResponse
) {
    suspend operator fun invoke() {
        if (shouldSubmit) viewModel.promptAction.submitPrompt(model, response)
    }
}
