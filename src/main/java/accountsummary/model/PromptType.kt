package accountsummary.model

/**
 * The kinds of marketing prompt the accounts response carries.
 */
enum class PromptType {
    HERO,
    HYPERLINK,
    GHOST,
    INTERSTITIAL,
}
