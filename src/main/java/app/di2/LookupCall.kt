/*
 * Holds a signature file name and reads that file's contents when invoked.
 */
package app.di2

internal class LookupCall(private val owner: MobileEngine, private val fileName: String) {
    suspend operator fun invoke() = owner.apiCore.getSigfileContents(fileName)
}
