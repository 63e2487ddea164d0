/*
 * Holds campaign prompts in four nullable lists, one per prompt kind, and an availability flag
 * stored as its own value rather than computed from those lists.
 */
package uk.co.zaldarix.mobile.bag.campaigns.models

data class PromptModel(
    val hyperLinkPromptList: List<HyperLinkPromptModel>?,
    val ghostPromptList: List<GhostPromptModel>?,
    val heroPromptList: List<HeroPromptModel>?,
    val interstitialPromptList: List<InterstitialPromptModel>?,
    val isPromptAvailable:Boolean
)
