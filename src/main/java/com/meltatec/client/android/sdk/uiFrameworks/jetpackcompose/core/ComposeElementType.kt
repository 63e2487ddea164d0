package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

/**
 * Enum for all relevant composable elements
 */
enum class ComposeElementType {
    /**
     * Entry names are published as element names, so renaming one changes collected data.
     */
    Text,
    TextField,
    Button,
    ClickableText,
    OutlinedTextField,
    Checkbox,
    Surface,
    Box,
    Column,
    Row,
    Switch,
    RadioButton,
    Tab,
    Image,
    DropdownMenu,
    DropdownMenuItem,
    None
}
