package app.devpanel.stubbing

/**
 * The paperless statement stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class PaperlessScenario(val intValue: Int) {
    GetPaperlessStatementWithoutEmail(0),
    GetPaperlessStatementSuccess(1),
    EmailRetrievalError(2),
    NoEligibleAccountError(3),
    UnableToLoadError(4),
    SaveErrorM247(5),
    SaveErrorM268(6),
    SaveErrorM508(7),
    SaveErrorM011(8),
    SaveErrorM553(9),
    SaveErrorM554(10),
    SaveErrorM555(11),
    SaveErrorNoInternet(12),
    WithoutScaChallenge(13),
    WithScaChallenge(14),
    WithoutScaChallengeUpdateFlagTrue(15),
    GetPaperlessSettingsSuccess(16),
    NoInternet(17),
    FullyPaperless(18);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<PaperlessScenario> = values().toList()
    }
}
