package design.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType

/**
 * A form field: the design system's text field with a label, a description under it, a length
 * cap, a number keypad for numeric input, a marker on required fields and the error state, read
 * out with errorContentDescription where one is given.
 */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    description: String? = null,
    maxLength: Int = 0,
    isNumeric: Boolean = false,
    showRequiredIndicator: Boolean = false,
    prefix: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = if (isNumeric) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
    isError: Boolean = false,
    errorMessage: String? = null,
    showError: Boolean = isError || errorMessage != null,
    errorContentDescription: String? = null,
) {
    NbsTextField(
        text = value,
        onValueChange = { changed ->
            // Numeric fields drop anything that is not a digit.
            onValueChange(if (isNumeric) changed.filter { it.isDigit() } else changed)
        },
        modifier = modifier.semantics {
            if (showError) error(errorContentDescription ?: errorMessage ?: "")
        },
        labelText = if (showRequiredIndicator && label != null) "$label *" else label,
        supportingText = description,
        prefix = prefix,
        isError = showError,
        errorMessage = errorMessage,
        maxLength = maxLength,
        singleLine = true,
        keyboardOptions = keyboardOptions,
    )
}
