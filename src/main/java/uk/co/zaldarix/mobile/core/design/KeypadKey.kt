/*
 * Keypad presses: a numbered key with its value, backspace, or clear.
 */
package uk.co.zaldarix.mobile.core.design

sealed class KeypadKey {

    data class KeypadNumber(val value: Int) : KeypadKey()
    object KeypadBackspace : KeypadKey()
    object KeypadClear : KeypadKey()
}
