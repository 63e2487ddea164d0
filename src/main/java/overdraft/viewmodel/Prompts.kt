package overdraft.viewmodel

import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.InterstitialPromptModel

/**
 * Immutable holder: every change returns a copy, so callers must keep the returned instance.
 */
data class Prompts(

    val hyperlink: List<HyperLinkPromptModel> =
        emptyList(),

    val ghost: List<GhostPromptModel> =
        emptyList(),

    val hero: List<HeroPromptModel> =
        emptyList(),

    val interstitial: List<InterstitialPromptModel> =
        emptyList()
) {

    // Removing a prompt also drops the interstitial prompts.
    fun removeGhost(prompt: GhostPromptModel): Prompts =
        copy(
            ghost =
                ghost.filter {
                    // Drops every entry equal to prompt, not just the first. An absent prompt
                    // leaves the list as it was.
                    it != prompt
                },
            interstitial = emptyList()
        )

    /**
     * Hero and interstitial prompts are cleared. Hyperlink and ghost lists carry over unchanged.
     */
    fun keepHyperlinksAndGhosts(): Prompts =
        copy(
            hero = emptyList(),
            interstitial = emptyList()
        )

    // Removing a prompt also drops the interstitial prompts.
    fun removeHyperlink(prompt: HyperLinkPromptModel): Prompts =
        copy(
            hyperlink =
                hyperlink.filter {
                    it != prompt
                },
            interstitial = emptyList()
        )
}
