package app.di2

import kotlinx.coroutines.CoroutineScope

/**
 * Returns whether the API core reports a valid state.
 * @param engine  a reference to the MobileEngine.
 * @return: The state reported by the API core.
 */
class EnabledCheckLambda(private val engine: MobileEngine) {
  /**
   * Reads the API core directly on every call; nothing is cached here.
   */
  suspend operator fun invoke(scope: CoroutineScope): Boolean = engine.apiCore.isStateValid()
}
