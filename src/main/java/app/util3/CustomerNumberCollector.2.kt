package app.util3

import ol.Logger
import app.flow.h

class CustomerNumberCollector(
    private val wrapper: MedalliaWrapper
) : h<String?> {
    /**
     * Every emitted value, including null, is logged and passed to the wrapper.
     */
    override suspend fun emit(
        value: String?
    ) {
        Logger.debug("MedalliaWrapper: Customer Number - $value")
        wrapper.submitCustomerNumber(value)
    }
}
