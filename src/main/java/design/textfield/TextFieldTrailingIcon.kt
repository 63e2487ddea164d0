/*
 * Shows at most one trailing icon for a text field, checked in priority order: a privacy toggle,
 * then an error icon, then a delete button. The caller owns the visibility and text state, so
 * after privacyIconAction or trailingIconAction runs it must recompose this with new flags for the
 * icon to change.
 */
package design.textfield

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens

@Composable
fun TextFieldTrailingIcon(
    isError: Boolean,
    isFocused: Boolean,
    hasText: Boolean,
    trailingIconAction: (() -> Unit),
    isPrivacyIcon: Boolean = false,
    isInputVisible: Boolean = false,
    privacyIconAction: () -> Unit = {},
) {
    // When isPrivacyIcon is true, isFocused and hasText are ignored and isError only changes this
    // icon's tint.
    if (isPrivacyIcon) {
        Icon(
            painter = if (isInputVisible) painterResource(R.drawable.r) else painterResource(R.drawable.q),
            contentDescription = if (isInputVisible) "Show Input Icon" else "Hide Input Icon",
            modifier = Modifier
                .clickable(onClick = { privacyIconAction() }, role = Role.Image)
                .testTag(
                    tag = "PRIVACY_ICON",
                ),
            tint = if (isError) ColorTokens.negativeNegative else Color.Unspecified,
        )
    } else if (isError) {
        // This icon has no click handler and a null contentDescription, so screen readers skip it.
        Icon(
            painter = painterResource(id = R.drawable.i),
            contentDescription = null,
            modifier = Modifier.testTag(tag = "Error Icon"),
        )
    } else if (isFocused && hasText) {
        // With no error and no privacy icon, the field shows nothing unless it is both focused and
        // non-empty. For example, an unfocused field with text shows no icon.
        IconButton(
            onClick = { trailingIconAction() },
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.h),
                contentDescription = "Delete Icon",
                modifier = Modifier.testTag(tag = "Delete Icon"),
                tint = Color.Unspecified,
            )
        }
    }
}
