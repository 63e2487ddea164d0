package app.devpanel.stubbing

/**
 * The digital inbox stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class DigitalInboxScenario(private val id: Int) {
    GetUnreadNotificationsSuccess(0),
    UnreadNotificationsNone(1),
    ErrorM011TechnicalError(2),
    ErrorM009NetworkError(3);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<DigitalInboxScenario> = values().toList()
    }
}
