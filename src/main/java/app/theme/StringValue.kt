/*
 * Holds text as a literal, a formatted string resource or a plural resource, and resolves it to a
 * String only inside composition.
 */
package app.theme

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

sealed interface StringValue {
    data class Literal(val value: String) : StringValue

    data class Resource(
        @StringRes val value: Int,
        val formatArgs: List<Any> = emptyList(),
    ) : StringValue
    data class PluralResource(
        @PluralsRes val value: Int,
        val quantity: Int
    ) : StringValue

    @Composable
    fun resolveString(): String {
        // The when covers all three subtypes, so no else branch is needed; Resource spreads its
        // list into varargs and passes none when the list is empty.
        return when (this) {
            is PluralResource -> pluralStringResource(value, quantity)
            is Literal -> value
            is Resource -> stringResource(value, *formatArgs.toTypedArray())
        }
    }
}
