package design.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * A labelled single input: the label and its supporting text above an outlined field, and the
 * validation error under it while there is one (error or errorText; its spoken form is
 * errorContentDescription, else helperText). A positive maxLength cuts longer input and shows the
 * length counter; maxLines of 0 or less means no line limit.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    supportingText: String? = null,
    contentDescription: String? = null,
    maxLines: Int = 1,
    maxLength: Int = 0,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    error: String? = null,
    errorText: String? = null,
    errorContentDescription: String? = null,
    helperText: String? = null,
    showErrorIcon: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    testTag: String = "input field test tag",
) {
    val shownError = error ?: errorText
    Column(modifier = modifier.fillMaxWidth()) {
        if (label != null) {
            Text(text = label, color = ColorTokens.textText, style = AppTypography.bodyLargeEmphasized)
        }
        if (supportingText != null) {
            Text(text = supportingText, color = ColorTokens.textWeak, style = AppTypography.bodyMedium)
        }
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = value,
            onValueChange = { changed ->
                onValueChange(if (maxLength > 0) changed.take(maxLength) else changed)
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag)
                .semantics { contentDescription?.let { this.contentDescription = it } },
            enabled = enabled,
            readOnly = readOnly,
            singleLine = maxLines == 1,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            isError = shownError != null,
            trailingIcon = trailingIcon,
            supportingText = if (maxLength > 0) {
                { design.textfield.supportingText(maxLength = maxLength, length = value.length) }
            } else {
                null
            },
        )
        if (shownError != null) {
            Spacer(Modifier.height(8.dp))
            TextFieldValidationError(
                errorMessage = shownError,
                contentDescription = errorContentDescription ?: helperText,
            )
        }
    }
}
