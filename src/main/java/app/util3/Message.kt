/*
 * Describes a user-facing message and presents it either as a Material alert dialog or as a
 * navigation to the stop-error screen. The isPopUp flag picks the path in show. Button and cancel
 * actions receive the MainActivity passed to show. toAnalyticsMap turns the same message into
 * lowercase analytics fields, and actionKey maps the animation type to a fixed communication key.
 */
package app.util3

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.di.NavigationDirections
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.zaldarix.mobile.ui.MainActivity

data class Message(
    val isPopUp: Boolean,
    val type: DialogStyle.DialogAnimation,
    val code: String,
    val category: String,
    val title: String,
    val body: CharSequence?,
    val primaryButtonText: String,
    val primaryButtonAccessibilityText: String = primaryButtonText,
    val primaryButtonAction: ((MainActivity) -> Unit)? = null,
    val secondaryButtonText: String? = null,
    val secondaryButtonAccessibilityText: String? = secondaryButtonText,
    val secondaryButtonAction: ((MainActivity) -> Unit)? = null,
    val clickOutsideCancelAction: ((MainActivity) -> Unit)? = null
) {

    /**
     * Each DialogAnimation value maps to one fixed key string, and the when has no else branch, so
     * a new enum value needs a new branch here.
     */
    val actionKey
        get() = when (type) {
            DialogStyle.DialogAnimation.ERR01 -> "communication.stoperror1.action"
            DialogStyle.DialogAnimation.ERR02 -> "communication.stoperror2.actions"
            DialogStyle.DialogAnimation.ERR03 -> "communication.stoperror3.noactions"
            DialogStyle.DialogAnimation.POP01 -> "communication.popup.one"
            DialogStyle.DialogAnimation.POP02 -> "communication.popup.two"
        }


    fun toAnalyticsMap(): Map<String, String>? {
        // A blank code means nothing is reported. Otherwise all four values are lowercased, and a
        // null body becomes an empty text field.
        if (code.isBlank()) return null
        return mapOf(
            "dba.nbs_error_0.nbs_error_category" to category.lowercase(),
            "dba.nbs_error_0.nbs_error_code" to code.lowercase(),
            "dba.nbs_error_0.nbs_error_description" to title.lowercase(),
            "dba.nbs_error_0.nbs_error_text" to (body?.toString()?.lowercase() ?: ""),
        )
    }



    fun show(activity: MainActivity?): AlertDialog? {
        if (activity == null) return null

        // In the pop-up path, the positive button runs the primary action, if one is set, before
        // dismissing the dialog.
        if (isPopUp) {
            val dialog = MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(primaryButtonText) { dialog, _ ->
                    primaryButtonAction?.let { it(activity) }
                    dialog.dismiss()
                }
            // The negative button is added only when secondary text exists, so a secondary action
            // given without text is never reachable.
            if (secondaryButtonText != null) {
                dialog.setNegativeButton(secondaryButtonText) { dialog, _ ->
                    secondaryButtonAction?.let { it(activity) }
                    dialog.dismiss()
                }
            }
            // Cancel handling is set up only when a cancel action is supplied, and the cancel
            // listener runs that action before dismissing.
            if (clickOutsideCancelAction != null) {
                dialog.setCancelable(true)
                dialog.setOnCancelListener { dialog ->
                    clickOutsideCancelAction.let { it(activity) }
                    dialog.dismiss()
                }
            }
            return dialog.show()
        } else {
            // In the other path, the app navigates to the stop-error destination with the message
            // code and returns null, because no dialog is created.
            val navHostFragment = activity.navHostFragment
            val navController = navHostFragment.findNavController()
            navController.navigate(NavigationDirections.actionStopError(code))
            return null
        }
    }

}
