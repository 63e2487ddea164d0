/*
 * Dismiss-dialog option labels, plus a visibility flag that defaults to hidden.
 */
package app.interstitial2

data class DismissDialogInfo(
    val askMeAgainText: String,
    val notInterestedText: String,
    val isShowing: Boolean = false
)
