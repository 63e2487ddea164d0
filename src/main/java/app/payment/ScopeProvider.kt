package app.payment

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Fetched through Hilt entry points to supply the dispatcher that file operations block on.
 */
interface ScopeProvider {
    val scope: CoroutineDispatcher
}
