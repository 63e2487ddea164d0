package app.di2

import com.belnevio.RootLog
import kotlinx.coroutines.CoroutineScope

/**
 * Retrieves a RootLog representing the root status of the device.
 * @param engine  a reference to the MobileEngine.
 * @param timeout: A Boolean passed on to the root log lookup.
 * @return: The RootLog returned by the API core.
 */
class RootLogLambda(private val engine: MobileEngine, private val timeout: Boolean) {
  /**
   * The timeout flag is passed through unchanged; this class adds no root checks of its own.
   */
  suspend operator fun invoke(scope: CoroutineScope): RootLog = engine.apiCore.fetchRootLog(timeout)
}
