/*
 * Lays out a two-field form inside a Column: a headline, optional body text, two InputTextFields
 * bound to caller-held values and change callbacks, then a full-width primary button at the
 * bottom. It holds no state, so the caller must store each field's text and feed it back in. A
 * field shows its error message only while its error flag is true.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import design.textfield.InputTextField

/**
 * Several defaults fall back to firstInputErrorMessage, so if a caller passes only that message,
 * the second field's error and both helper texts reuse it. Both keyboards default to an email
 * layout with autocorrect off and a Next action. The ColumnScope receiver is needed for the weight
 * spacer below.
 */
@Composable
fun ColumnScope.InfoRequestScreenDoubleInput(
    title: String,
    description: String? = null,
    firstInputTitle: String,
    firstInputDescription: String,
    firstInputValue: String,
    onFirstValueTextChange: (String) -> Unit,
    secondInputTitle: String,
    secondInputDescription: String? = null,
    secondInputValue: String,
    onSecondValueTextChange: (String) -> Unit,
    buttonText: String,
    buttonAction: () -> Unit,
    buttonEnabled: Boolean = true,
    firstInputErrorMessage: String,
    secondInputErrorMessage: String = firstInputErrorMessage,
    firstInputHelperText: String = firstInputErrorMessage,
    secondInputHelperText: String = firstInputErrorMessage,
    isFirstInputError: Boolean,
    isSecondInputError: Boolean,

    firstInputMaxLines: Int = 0,
    secondInputMaxLines: Int = 0,
    firstInputKeyboardOptions: KeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
    secondInputKeyboardOptions: KeyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
    visualTransformation: VisualTransformation = VisualTransformation.None,

    firstInputReadOnly: Boolean = false,
    secondInputReadOnly: Boolean = false
) {
    // Title and description
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        text = title,
        color = ColorTokens.instance.textText,
        style = AppTypography.headlineMediumEmphasized
    )
    // With no description, a 32dp spacer stands in for the description's 32dp bottom padding, so
    // the first field sits at the same distance below whatever precedes it.
    if (description != null) bodyText(
        description,
        Modifier
            .padding(top = 16.dp, bottom = 32.dp)
            .padding(horizontal = 16.dp), ) else Spacer(Modifier.height(32.dp))

    // First input
    InputTextField(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        label = firstInputTitle,
        supportingText = firstInputDescription,
        value = firstInputValue,
        onValueChange = onFirstValueTextChange,
        maxLines = firstInputMaxLines,
        enabled = true,
        keyboardOptions = firstInputKeyboardOptions,
        error = if (isFirstInputError) firstInputErrorMessage else null,
        helperText = firstInputHelperText,
        testTag = "input field test tag",
        visualTransformation = visualTransformation,
        readOnly = firstInputReadOnly
    )

    // Second input and button
    Spacer(modifier = Modifier.height(24.dp))
    // The visualTransformation parameter is passed only to the first field, so this field uses
    // whatever InputTextField defaults to.
    InputTextField(
        modifier = Modifier.padding(horizontal = 16.dp),
        label = secondInputTitle,
        supportingText = secondInputDescription,
        value = secondInputValue,
        onValueChange = onSecondValueTextChange,
        maxLines = secondInputMaxLines,
        enabled = true,
        keyboardOptions = secondInputKeyboardOptions,
        error = if (isSecondInputError) secondInputErrorMessage else null,
        helperText = secondInputHelperText,
        testTag = "input field test tag",
        readOnly = secondInputReadOnly
    )
    // The weight(1f) spacer takes the column's leftover height and pushes the button to the
    // bottom, which needs a parent Column with bounded height. The button's extra 16dp top padding
    // keeps a gap when no height is left over.
    Spacer(modifier = Modifier.weight(1f))

    // Button
    primaryButton(
        text = buttonText,
        onClick = { buttonAction() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        enabled = buttonEnabled
    )
}
