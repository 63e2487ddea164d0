package app.state2

/**
 * Where the paperless journey was started from: the interstitial shown after login, or the
 * settings screen. PendingStateHolder keeps it while the journey runs.
 */
enum class JourneyType {
    Interstitial,
    Settings,
}
