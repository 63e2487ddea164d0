/*
 * Supplies the fixed text that is logged when the engine instance cannot be resolved.
 */
package app.di2

internal object ErrorMessage : () -> String {
    override fun invoke() = "Failed to locate an instance of InMobileImpl"
}
