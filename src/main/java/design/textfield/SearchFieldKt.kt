/*
 * Provides a search input that holds no text of its own: it shows the caller's query, passes each
 * edit back through a callback, and resets the query to an empty string from its trailing clear
 * control. Pressing the keyboard's Done action removes focus from the field.
 */
package design.textfield

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.ui.compose.BodyText
import design.textfield.TextFieldTrailingIcon as ClearButton

/**
 * The caller must store each value passed to onSearchQueryChange and pass it back as searchQuery,
 * or typed text never appears; the clear control sends "" through the same callback.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    searchQuery: String,
    placeHolderText: String,
    onSearchQueryChange: (String) -> Unit,
) {
    // The focus manager is read from the composition local here so the Done keyboard action below
    // can clear focus.
    val focusManager: FocusManager = LocalFocusManager.current

    // singleLine with ImeAction.Done means the action key runs onDone instead of adding a line
    // break. The trailing control gets searchQuery.isNotEmpty() for two of its flags, so its state
    // follows whether there is text.
    OutlinedTextField(
        value = searchQuery,
        onValueChange = onSearchQueryChange,
        modifier = modifier.testTag("Search Field Test Tag"),
        // The placeholder is hidden from accessibility services
        placeholder = {
            BodyText(
                text = placeHolderText,
                modifier = Modifier.semantics { invisibleToUser() },
            )
        },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = "Search") },
        trailingIcon = {
            ClearButton(
                false,
                searchQuery.isNotEmpty(),
                searchQuery.isNotEmpty(),
                { onSearchQueryChange("") },
            )
        },
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedTextColor = ColorTokens.instance.textWeak,
                unfocusedTextColor = ColorTokens.instance.textWeak,
                focusedBorderColor = ColorTokens.instance.textInteraction,
                unfocusedBorderColor = ColorTokens.instance.neutralBorder,
            ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        shape = RoundedCornerShape(12.dp),
        singleLine = true,
        maxLines = 1,
    )
}
