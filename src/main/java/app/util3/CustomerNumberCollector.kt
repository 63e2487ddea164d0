/*
 * Passes customer numbers from a flow to DynatraceTracker, ignoring each value unless the tracker
 * is started. A non-null number identifies the customer and reports the current environment's
 * first component; null calls w_2.d() instead.
 */
package app.util3

import app.di.EnvironmentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import p4.w_2

internal class CustomerNumberCollector(
        private val tracker: DynatraceTracker,
        private val scope: CoroutineScope,
        private val wrapper: MedalliaWrapper? = null
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) = handleCustomerNumber(value)

    suspend fun handleCustomerNumber(customerNumber: String?) {
        if (tracker.started) {
            if (customerNumber != null) {
                tracker.identifyCustomer(customerNumber)
                tracker.reportDevEnvironment(EnvironmentConfig.currentEnvironment.first)
            } else {
                w_2.d()
            }
        }
    }

}
