/*
 * Holds four prompt lists, each empty by default, as a value that methods never change in place.
 * Each method returns a copy, and every one of them also empties interstitials.
 */
package overdraft.viewmodel

import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HyperLinkPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.InterstitialPromptModel

data class Prompts(

    val hyperlinks: List<HyperLinkPromptModel> =
        emptyList(),

    val ghosts: List<GhostPromptModel> =
        emptyList(),

    val heroes: List<HeroPromptModel> =
        emptyList(),

    val interstitials: List<InterstitialPromptModel> =
        emptyList()
) {

    // Removing a prompt also drops the interstitial prompts.
    fun removeGhost(prompt: GhostPromptModel): Prompts =
        copy(
            ghosts =
                ghosts.filter {
                    // The != check goes through equals, so every element equal to prompt is
                    // removed; a prompt not in the list leaves ghosts as they were.
                    it != prompt
                },
            interstitials = emptyList()
        )

    /**
     * Example: 2 hyperlinks, 1 ghost, 3 heroes and 1 interstitial become 2, 1, 0 and 0.
     */
    fun keepHyperlinksAndGhosts(): Prompts =
        copy(
            heroes = emptyList(),
            interstitials = emptyList()
        )

    // Removing a prompt also drops the interstitial prompts.
    fun removeHyperlink(prompt: HyperLinkPromptModel): Prompts =
        copy(
            hyperlinks =
                hyperlinks.filter {
                    // Any hyperlink equal to prompt is removed, and a missing prompt changes only
                    // interstitials.
                    it != prompt
                },
            interstitials = emptyList()
        )
}
