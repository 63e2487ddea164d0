package design.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The design system's outlined text field: the label above, the supporting text under it, the
 * field with its optional slots, the "length / max" counter for a positive maxLength (longer input
 * is cut to it), and the validation error under the field while isError is set or there is an
 * errorMessage.
 */
@Composable
fun NbsTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    labelText: String? = null,
    supportingText: String? = null,
    placeholder: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    maxLength: Int = 0,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    testTag: String = "nbs text field test tag",
    interactionSource: MutableInteractionSource? = null,
) {
    val showError = isError || errorMessage != null
    Column(modifier = modifier.fillMaxWidth()) {
        if (labelText != null) {
            Text(text = labelText, color = ColorTokens.textText, style = AppTypography.bodyLargeEmphasized)
        }
        if (supportingText != null) {
            Text(text = supportingText, color = ColorTokens.textWeak, style = AppTypography.bodyMedium)
        }
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = text,
            onValueChange = { changed ->
                onValueChange(if (maxLength > 0) changed.take(maxLength) else changed)
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag),
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            supportingText = if (maxLength > 0) {
                { design.textfield.supportingText(maxLength = maxLength, length = text.length) }
            } else {
                null
            },
            isError = showError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = ColorTokens.getContainerBackground(),
                unfocusedContainerColor = ColorTokens.getContainerBackground(),
                errorContainerColor = ColorTokens.getContainerError(),
                unfocusedBorderColor = ColorTokens.getBorderDefault(),
                focusedBorderColor = ColorTokens.getBorderFocused(),
                errorBorderColor = ColorTokens.getBorderError(),
            ),
        )
        if (showError && errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            TextFieldValidationError(errorMessage = errorMessage)
        }
    }
}
