package app.devpanel.stubbing

/**
 * The close-account stub outcomes.
 */
enum class CloseAccountScenario {
    SuccessResponse,
    Error,
    NetworkError,
    NoData;

    companion object {
        fun all(): List<CloseAccountScenario> = values().toList()
    }
}
