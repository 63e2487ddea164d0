package interstitialui

/**
 * The buttons of a targeted interstitial that the customer can press: its primary and secondary
 * calls to action, "not interested" (dismiss) and "remind me later". The view model records each
 * press against the prompt and routes it.
 */
enum class GetCardUseCase {
    PRIMARY,
    SECONDARY,
    DISMISS,
    REMIND_ME,
}
