package app.devpanel.stubbing

/**
 * The interstitial pages that the dev panel can force on.
 */
enum class InterstitialPage {
    Paperless,
    Targeted;

    companion object {
        fun all(): List<InterstitialPage> = values().toList()
    }
}
