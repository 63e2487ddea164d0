/*
 * Holds ready-made composable lambdas: three sample text fields and the small text slots they use.
 * Each public val wraps a private composable, so callers can pass a plain function value. Each
 * field sample keeps its own remembered string, passes it to NbsTextField, and writes edits back
 * through a remembered callback. The placeholder, prefix and suffix lambdas are handed to those
 * fields as slot parameters, and emptyContent fills a slot that needs no content.
 */
package design.textfield

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Composable lambdas used as text field content and slots.
 */
object TextFieldSingletons {

    // Empty content - when slot is not used
    val emptyContent: @Composable () -> Unit = { emptyContent() }

    /**
     * The body is empty, so invoking emptyContent emits nothing into the composition.
     */
    @Composable
    private fun emptyContent() {
        // Empty - when slot is not needed
    }

    // Basic text field
    val sampleTextFieldContent: @Composable () -> Unit = { sampleTextField() }

    @Composable
    private fun sampleTextField() {
        // remember keeps the value across recompositions; without it every recomposition would
        // reset the field to "Sample" and drop what was typed.
        var state by remember { mutableStateOf("Sample") }
        val text = state
        // The callback is remembered so the same instance is passed on every recomposition;
        // assigning to state triggers a recomposition that shows the new text.
        val onValueChange = remember { { value: String -> state = value } }
        NbsTextField(
            labelText = "Label",
            text = text,
            onValueChange = onValueChange,
            maxLength = 30,
            singleLine = true
        )
    }

    // Placeholder slot for StateTextField
    val placeholderTextContent: @Composable () -> Unit = { placeholderText() }

    @Composable
    private fun placeholderText() {
        Text(
            text = "Placeholder",
        )
    }

    // State textfield with placeholder
    val stateTextFieldContent: @Composable () -> Unit = { stateTextField() }

    @Composable
    private fun stateTextField() {
        // Starts as an empty string, unlike the other samples, and lives only while this
        // composable stays in the composition.
        var state by remember { mutableStateOf("") }
        val text = state
        val onValueChange = remember { { value: String -> state = value } }
        NbsTextField(
            labelText = "Label",
            supportingText = "description message",
            text = text,
            onValueChange = onValueChange,
            placeholder = placeholderTextContent,
            maxLength = 30,
            singleLine = true
        )
    }

    // Placeholder slot for EmptyStateTextField
    val placeholderTextAltContent: @Composable () -> Unit = { placeholderTextAlt() }

    @Composable
    private fun placeholderTextAlt() {
        Text(
            text = "Placeholder",
        )
    }

    // Textfield with placeholder and error message, without character limit
    val emptyStateTextFieldContent: @Composable () -> Unit = { emptyStateTextField() }

    @Composable
    private fun emptyStateTextField() {
        var state by remember { mutableStateOf("") }
        val text = state
        val onValueChange = remember { { value: String -> state = value } }
        // Passes maxLength = 0 where the other samples pass 30; supportingText in this package
        // draws its counter only for a limit above zero.
        NbsTextField(
            labelText = "Label",
            text = text,
            onValueChange = onValueChange,
            placeholder = placeholderTextAltContent,
            supportingText = "description message",
            errorMessage = "Error text message",
            maxLength = 0,
            singleLine = true
        )
    }

    // Leading content slot
    val prefixTextContent: @Composable () -> Unit = { prefixText() }

    @Composable
    private fun prefixText() {
        Text(text = "prefix")
    }

    // Trailing content slot
    val suffixTextContent: @Composable () -> Unit = { suffixText() }

    @Composable
    private fun suffixText() {
        Text(text = "suffix")
    }

    // Placeholder slot for TestTextField
    val placeholderTextSecondContent: @Composable () -> Unit = { placeholderTextSecond() }

    @Composable
    private fun placeholderTextSecond() {
        Text(
            text = "Placeholder",
        )
    }

    // Test textfield in error state with leading and trailing content
    val testTextFieldContent: @Composable () -> Unit = { testTextField() }

    @Composable
    private fun testTextField() {
        // Starts pre-filled with "test" and keeps its own state, separate from the other samples.
        var state by remember { mutableStateOf("test") }
        val text = state
        val onValueChange = remember { { value: String -> state = value } }
        // This is the only sample that sets isError = true and fills the prefix and suffix slots,
        // alongside a placeholder and an error message.
        NbsTextField(
            labelText = "Label",
            supportingText = "description message",
            isError = true,
            errorMessage = "Error text message",
            text = text,
            onValueChange = onValueChange,
            prefix = prefixTextContent,
            suffix = suffixTextContent,
            placeholder = placeholderTextSecondContent,
            maxLength = 30,
            singleLine = true,
        )
    }
}
