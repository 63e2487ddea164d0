package app.ui.error

import app.theme.StringValue

/**
 * Custom error message parameters.
 */
data class ErrorMessageModel(
    val title: StringValue,
    val description: StringValue,
    val primaryButtonText: StringValue? = null,
    val primaryButtonAction: () -> Unit = { },
    val secondaryButtonText: StringValue? = null,
    val secondaryButtonAction: () -> Unit = { },
)
