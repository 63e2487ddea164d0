package app.fingerprint

import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Shows the message for a code and runs onConfirm when its primary button is pressed. A null code
 * shows the message for an empty code.
 */
fun MessageFragment.showDialog(code: String?, onConfirm: () -> Unit) =
    showCodeDialog(code.orEmpty(), primaryButtonAction = { onConfirm() })

/** The same message with both buttons, each handed the activity when it is pressed. */
fun MessageFragment.showDialog(
    code: String?,
    positiveButtonListener: (MainActivity) -> Unit,
    negativeButtonListener: (MainActivity) -> Unit,
) = showCodeDialog(code.orEmpty(), primaryButtonAction = positiveButtonListener, secondaryButtonAction = negativeButtonListener)
