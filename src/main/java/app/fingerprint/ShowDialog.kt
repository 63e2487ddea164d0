package app.fingerprint

/**
 * Shows the message for a code and runs onConfirm when its primary button is pressed. A null code
 * shows the message for an empty code.
 */
fun MessageFragment.showDialog(code: String?, onConfirm: () -> Unit) =
    showCodeDialog(code.orEmpty(), primaryButtonAction = { onConfirm() })
