package app.devpanel.stubbing

/**
 * The personal details (my settings) stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class PersonalDetails(val intValue: Int) {
    RetrieveMySettingsSuccess(0),
    RetrieveMySettingsNoDataSuccess(1),
    RetrieveMySettingsCantViewAddressSuccess(2);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<PersonalDetails> = values().toList()
    }
}
