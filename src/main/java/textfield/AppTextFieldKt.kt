/*
 * Renders a titled text input in the app's design colors, with an optional description above it, a
 * trailing icon, a character counter and a validation message below it. The caller owns the text.
 * Each edit goes through a length filter and then to onValueTextChange, and the field shows
 * whatever value the caller passes back. A locally remembered focus flag is set by the field and
 * read by the trailing icon to decide whether it acts as a clear button. errorSemantics attaches
 * the error message to the field's accessibility node whenever an error message is given.
 */
package textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.spaceOutChars
import design.textfield.TextFieldSingletons
import design.textfield.TextFieldTrailingIcon
import design.textfield.TextFieldValidationError
import design.textfield.supportingText

/**
 * The composable keeps no copy of the text, so if the caller does not update value in
 * onValueTextChange, nothing typed will appear. The default characterCount lambda captures value
 * and characterLimit and passes both to supportingText.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    textFieldTitle: String,
    titleDescription: String? = null,
    description: String? = null,
    descriptionContentDescription: String? = null,
    value: String,
    onValueTextChange: (String) -> Unit,
    characterLimit: Int = 0,
    showSupportingText: Boolean = false,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = TextFieldSingletons.emptyContent,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    errorMessage: String? = null,
    errorDescription: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    testTag: String = "custom input field test tag",
    enabled: Boolean = true,
    editable: Boolean = false,
    showClearIcon: Boolean = false,
    clearIconEnabled: Boolean = false,
    onClearValue: () -> Unit = { },
    characterCount: (@Composable () -> Unit)? = {
        val wordLength = value.length
        supportingText(characterLimit, wordLength)
    }
) {

    // Remembered so the flag survives recomposition. Because it is state read inside the trailing
    // icon lambda, a focus change recomposes the icon.
    val isFocused = remember {
        mutableStateOf(false)
    }

    // A disabled field greys out both the title and the description, not just the input.
    val textFieldTitleColor = if (enabled) ColorTokens.getTextText() else ColorTokens.getTextInactive()
    val textFieldDescriptionColor = if (enabled) ColorTokens.getTextWeak() else ColorTokens.getTextInactive()

    // Both null and an empty message count as no error for the field's isError colouring.
    val hasError = !errorMessage.isNullOrEmpty()
    val defaultDescription = ""
    // The spoken error falls back from errorDescription to errorMessage. For example, a null
    // errorDescription with errorMessage "Required" gives "Required".
    val errorDescriptionValue = errorDescription ?: errorMessage ?: defaultDescription

    // When showSupportingText is false, the slot is null and the field reserves no trailing icon
    // space.
    val trailingIcon: (@Composable () -> Unit)? = if (showSupportingText) {
        {
            val showError = errorMessage != null && errorMessage.isNotEmpty()
            val showIcon = value.isNotEmpty()
            val isFieldFocused = isFocused.value

            // The icon is told it is focused only when the field has focus and showClearIcon is
            // set. Its action first sends an empty string to the caller, then runs onClearValue.
            TextFieldTrailingIcon(
                isError = showError,
                isFocused = isFieldFocused && showClearIcon,
                hasText = showIcon,
                trailingIconAction = {
                    onValueTextChange("")
                    onClearValue()
                },
            )
        }
    } else {
        null
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = textFieldTitle,
            modifier = Modifier.semantics {
                // When no titleDescription is given, accessibility services read the title text
                // itself.
                if (titleDescription != null) {
                    contentDescription = titleDescription
                }
            },
            color = textFieldTitleColor,
            style = AppTypography.titleMedium
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // The description and its spacer are added only together, so the spacing below the title
        // stays 8dp either way.
        if (description != null) {
            Text(
                text = description,
                color = textFieldDescriptionColor,
                modifier = Modifier.semantics {
                    if (descriptionContentDescription != null) {
                        contentDescription = descriptionContentDescription
                    }
                },
                style = AppTypography.labelLarge
            )
            Spacer(
                modifier = Modifier.height(8.dp)
            )
        }

        // Shared base modifier: full width, the test tag, and error semantics whenever
        // errorMessage is non-null, even if it is empty.
        val error = Modifier
            .fillMaxWidth()
            .testTag(testTag)
            .errorSemantics(errorMessage != null, errorDescriptionValue)

        OutlinedTextField(
            value = value,
            onValueChange = {
                // A limit of 0 means the length is not restricted
                if(it.length <= characterLimit || characterLimit == 0){
                    // Over-long edits are dropped rather than truncated. With characterLimit 5, a
                    // sixth character gives length 6, which fails 6 <= 5, so the callback is
                    // skipped and the shown text stays at five characters.
                    onValueTextChange(it)
                }
            },
            modifier = error
                .semantics {
                    // When editable is true, the editable-text accessibility value is replaced by
                    // value passed through spaceOutChars, instead of the raw text.
                    if (editable) {
                        set(SemanticsProperties.EditableText, AnnotatedString(value.spaceOutChars()))
                    }
                }
                .onFocusChanged {
                    // This is the only writer of isFocused and feeds the trailing icon's clear
                    // behaviour.
                    isFocused.value = it.isFocused
                },
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.bodyMedium,
            label = null,
            placeholder = placeholder,
            leadingIcon = null,
            trailingIcon = trailingIcon,
            prefix = prefix,
            suffix = suffix,
            supportingText =  characterCount,
            isError = hasError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = ColorTokens.getContainerBackground(),
                unfocusedContainerColor = ColorTokens.getContainerBackground(),
                errorContainerColor = ColorTokens.getContainerError(),
                disabledTextColor = ColorTokens.getTextInactive(),
                unfocusedBorderColor = ColorTokens.getBorderDefault(),
                focusedBorderColor = ColorTokens.getBorderFocused(),
                errorBorderColor = ColorTokens.getBorderError(),
                disabledContainerColor = ColorTokens.getContainerDisabled(),
                disabledBorderColor = ColorTokens.getBorderDefault()
            )
        )
        // Shown for any non-null message. It receives the raw errorDescription, not the fallback
        // computed above, so a null description is passed through as null.
        if (errorMessage != null) {
            Spacer(
                modifier = Modifier.height(8.dp)
            )

            TextFieldValidationError(contentDescription = errorDescription, errorMessage = errorMessage)
        }
    }
}

/**
 * Returns the receiver unchanged when isError is false, so it can sit in a modifier chain without
 * adding an empty semantics node.
 */
fun Modifier.errorSemantics(
    isError: Boolean,
    message: String
) = if (isError) {
    semantics {
        error(message)
    }
} else {
    this
}
