/*
 * Wraps the engine's malware log fetch as a suspend action that can be invoked.
 */
package app.di2

internal class FetchSuspend(private val owner: MobileEngine) {
    suspend operator fun invoke() = owner.apiCore.fetchMalwareLog()
}
