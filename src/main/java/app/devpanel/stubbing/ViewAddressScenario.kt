package app.devpanel.stubbing

/**
 * The view address stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class ViewAddressScenario(val intValue: Int) {
    ViewAddressCanChangeAddressSuccess(0),
    ViewAddressCanNotChangeAddressSuccess(1),
    ViewAddressGenericError(2),
    ViewAddressNoInternetError(3);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<ViewAddressScenario> = values().toList()
    }
}
