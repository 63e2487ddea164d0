/*
 * Holds extra key-value data and sends it through the engine when invoked.
 */
package app.di2

internal class PublishMetadataCall(private val owner: MobileEngine, private val extras: Map<String, String>) {
    suspend operator fun invoke() = owner.sendData(extras)
}
