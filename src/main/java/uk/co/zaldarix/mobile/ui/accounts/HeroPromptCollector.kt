/*
 * Writes each emitted hero prompt into the view model's heroPrompt, replacing the last one.
 */
package uk.co.zaldarix.mobile.ui.accounts

import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel

/**
 * Sets the heroPrompt value
 */
internal class HeroPromptCollector(private val viewModel: AccountListViewModel) : FlowCollector<HeroPromptModel?> {
    /**
     * A null emission is written as well, which clears any earlier prompt.
     */
    override suspend fun emit(value: HeroPromptModel?) {
        viewModel.heroPrompt.value = value
    }
}
