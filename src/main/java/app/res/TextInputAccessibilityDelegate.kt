package app.res

import com.google.android.material.textfield.TextInputLayout

/**
 * The accessibility delegate of a drop-down's input layout: the material input layout's own
 * announcement of its text, hint and error.
 */
class TextInputAccessibilityDelegate(til: TextInputLayout) : TextInputLayout.AccessibilityDelegate(til)
