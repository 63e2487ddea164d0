package postcodefield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import co.uk.Nationwide.Mobile.R
import textfield.AppTextField

/**
 * The postcode field of the look-ups: one line, typed in capitals, with the inline error under it;
 * disabled (for an overseas address) it takes no input.
 */
@Composable
fun PostcodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    inlineError: String?,
    enabled: Boolean = true,
) {
    AppTextField(
        textFieldTitle = stringResource(R.string.postcode_title),
        value = value,
        onValueTextChange = onValueChange,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            keyboardType = KeyboardType.Text,
        ),
        errorMessage = inlineError,
        enabled = enabled,
        testTag = "postcode text field test tag",
    )
}
