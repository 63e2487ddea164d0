/*
 * Supplies the IoDispatcher-qualified dispatcher that LegacyFileStorage obtains through
 * EntryPointAccessors.
 */
package app.payment

import app.di4.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher

interface ScopeProvider {
    @get:IoDispatcher
    val scope: CoroutineDispatcher
}
