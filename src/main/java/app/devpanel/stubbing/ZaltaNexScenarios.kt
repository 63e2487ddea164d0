package app.devpanel.stubbing

/**
 * The change-passnumber (ZaltaNex) stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class ZaltaNexScenarios(private val id: Int) {
    SetZaltaNexSuccess(0),
    ErrorM428(1),
    ErrorM429(2),
    ErrorM446(3),
    ErrorM447(4),
    ErrorM347(5),
    ErrorM445(6),
    ErrorM009(7),
    ErrorM508(8),
    SetZaltaNexSuccessWithoutSca(9);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<ZaltaNexScenarios> = values().toList()
    }
}
