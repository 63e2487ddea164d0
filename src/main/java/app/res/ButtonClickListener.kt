package app.res

import uk.co.zaldarix.mobile.core.design.KeypadKey

/**
 * Listener notified when a keypad button is clicked.
 */
interface ButtonClickListener { fun onButtonClick(btn: KeypadKey) }
