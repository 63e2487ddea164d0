/*
 * Declares saving, lookup and linking of dialogs, plus the current dialog.
 */
package conversation

import app.ams.Dialog2

interface DialogStore {
    fun saveDialog(dialog: Dialog2)
    fun getDialog(dialogId: String): Dialog2?
    fun linkDialog(targetId: String, dialogId: String)
    val currentDialog: Dialog2?
}
