package app.devpanel.stubbing

/**
 * The update address stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class UpdateAddressScenario(val intValue: Int) {
    UpdateAddressSuccess(0),
    UpdateAddressPartialFailure(1),
    UpdateAddressTotalFailure(2),
    UpdateAddressError(3),
    UpdateAddressNoInternetError(4);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<UpdateAddressScenario> = values().toList()
    }
}
