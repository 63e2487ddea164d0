package app.devpanel.stubbing

/**
 * The balance-alert (FenvaNor) stub outcomes: 0-4 when fetching the settings, 5-7 when saving them, 8 offline.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class BalanceAlertScenario(val intValue: Int) {
    GetFenvaNorSuccess(0),
    ErrorM242MobileNumberNotRegistered(1),
    ErrorM243NoCurrentAccount(2),
    ErrorM244UnableToLoadSettings(3),
    ErrorM011TechnicalError(4),
    SetFenvaNorSuccess(5),
    ErrorM240UnableToSaveSettings(6),
    ErrorM245UnableToProcessRequest(7),
    NoInternetAvailable(8);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<BalanceAlertScenario> = values().toList()
    }
}
