/*
 * Reads the journey type integer from the web session and maps it to a SyneTraJourney value.
 */
package synetra

import uk.co.zaldarix.mobile.bag.security.enums.SyneTraJourneyType
import app.webbridge.WebSessionBridge
import javax.inject.Inject

class GetSyneTraJourneyType @Inject constructor(
    private val senchaBridge: WebSessionBridge,
) {
    suspend fun getSyneTraJourneyType(): SyneTraJourney {
        val result = (senchaBridge.getSession("__predefined__syneTraJourneyType"))

        // A JSON null defaults to FULL. An integer equal to Mini.intValue gives MINI, one equal to
        // Full.intValue gives FULL, and any other integer gives NONE.
        return if (result.isJsonNull) return SyneTraJourney.FULL else {
            result.asInt.let {
                when (it) {
                    SyneTraJourneyType.Mini.intValue -> SyneTraJourney.MINI
                    SyneTraJourneyType.Full.intValue -> SyneTraJourney.FULL
                    else -> SyneTraJourney.NONE
                }
            }
        }
    }
}
