/*
 * Compose UI for entering two memorable values, a place and a name, each in a field that can be
 * masked or shown. State is hoisted: the screen receives the current values, error strings and
 * visibility flags, and reports edits and toggle taps through callbacks. InputField renders a
 * single field from those inputs.
 */
package registrationFlow

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import design.textfield.NbsTextField

/**
 * Renders one field that is fully controlled by its caller. Tapping the trailing button only calls
 * onActionClick, so the caller must flip isVisible for the text to unmask.
 */
@Composable
fun InputField(
    @StringRes titleRes: Int,
    value: String,
    onValueChange: (String) -> Unit,
    isVisible: Boolean,
    onActionClick: () -> Unit,
    hasError: Boolean,
    errorMessage: String?
) {
    val title = stringResource(titleRes)
    val accessibilityActionMessage =
        stringResource(R.string.register_memorable_data_input_filed_description)
    // Masking changes only what is drawn; value and onValueChange still carry the plain text.
    val visualTransformation =
        if (isVisible) VisualTransformation.None else PasswordVisualTransformation()
    // An error is shown only when hasError is true; a non-null errorMessage on its own is ignored.
    val message = (if (hasError) errorMessage else null)
    // The trailing button reads "Hide" while the text is visible and "Show" while it is masked.
    // Its accessibility description is the same string resource in both states.
    NbsTextField(
        modifier = Modifier.padding(horizontal = 16.dp),
        labelText = title,
        text = value,
        onValueChange = onValueChange,
        maxLength = 12,
        errorMessage = message,
        visualTransformation = visualTransformation,
        trailingIcon = {
            TextButton(
                onClick = { onActionClick() },
                modifier = Modifier.semantics { contentDescription = accessibilityActionMessage },
            ) { Text(if (isVisible) "Hide" else "Show") }
        }
    )
}

/**
 * Emits the place field, a 32dp spacer and the name field without a container of its own, so the
 * caller's layout decides how they are arranged.
 */
@Composable
fun MemorableNamePlaceInputScreenContent(
    placeValue: String = "",
    placeError: String? = null,
    nameValue: String = "",
    nameError: String? = null,
    onNameValueTextChange: (String) -> Unit,
    onPlaceValueTextChange: (String) -> Unit,
    onNameVisibilityChange: () -> Unit,
    isNameVisible: Boolean,
    onPlaceVisibilityChange: () -> Unit,
    isPlaceVisible: Boolean
) {
    // hasError is derived from the error string being non-null: placeError = "Too short" shows
    // that text, and null shows no error.
    InputField(
        titleRes = R.string.register_memorable_data_place_title,
        value = placeValue,
        onValueChange = onPlaceValueTextChange,
        isVisible = isPlaceVisible,
        onActionClick = { onPlaceVisibilityChange() },
        hasError = placeError != null,
        errorMessage = placeError
    )
    Spacer(modifier = Modifier.height(32.dp))
    InputField(
        titleRes = R.string.register_memorable_data_name_title,
        value = nameValue,
        onValueChange = onNameValueTextChange,
        isVisible = isNameVisible,
        onActionClick = { onNameVisibilityChange() },
        hasError = nameError != null,
        errorMessage = nameError
    )
}
